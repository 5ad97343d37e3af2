/*
 * Lists the ranking names for RankingActivity's current type, read from the static rankingName
 * table on every call. A change of type followed by notifyDataSetChanged therefore shows the new
 * group's names.
 */
package com.welrivio.sdk.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/** The names of the rankings of the shown group (boy, girl or traditional). */
class ClassificationAdapter extends BaseAdapter {
	private final RankingActivity activity;

	ClassificationAdapter(RankingActivity activity) {
		this.activity = activity;
	}

	private String[] names() {
		// A type past the table's end gives no rows rather than an index error; with a table of
		// three rows, type 3 shows an empty list.
		return activity.type < RankingActivity.rankingName.length ? RankingActivity.rankingName[activity.type] : new String[0];
	}

	@Override
	public int getCount() {
		return names().length;
	}

	@Override
	public Object getItem(int position) {
		return names()[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(activity.res.getlayout("iqiyoo_ranking_detail_item"), null);
		}
		((TextView) convertView.findViewById(activity.res.getid("name"))).setText(names()[position]);
		return convertView;
	}
}
