/*
 * Serves a ranking list to a ListView for either page that owns one. The list and image map live
 * on the owning activity and are read on every call, so setting the activity's listRankings and
 * calling notifyDataSetChanged is enough to refresh.
 */
package com.welrivio.sdk.activity;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.welrivio.sdk.data.cmread.Ranking;

import java.util.List;
import java.util.Map;

/** A downloaded ranking (the 全本 tab, or the books suggested when a book is finished). */
class RankingAdapter extends BaseAdapter {
	private final Activity activity;

	RankingAdapter(RankingActivity activity) {
		this.activity = activity;
	}

	RankingAdapter(BookFinishedPromptActivity activity) {
		this.activity = activity;
	}

	/**
	 * Any activity that is not a RankingActivity is cast to BookFinishedPromptActivity, which only
	 * the two constructors guarantee.
	 */
	private List list() {
		return activity instanceof RankingActivity ? ((RankingActivity) activity).listRankings
				: ((BookFinishedPromptActivity) activity).listRankings;
	}

	private Map imageViews() {
		return activity instanceof RankingActivity ? ((RankingActivity) activity).imageViews
				: ((BookFinishedPromptActivity) activity).imageViews;
	}

	@Override
	public int getCount() {
		// A list not loaded yet shows as empty rather than throwing.
		return list() == null ? 0 : list().size();
	}

	@Override
	public Object getItem(int position) {
		return list().get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position is the id, because the items have no ids of their own.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Row drawing is left to BookListAdapter.bind, which shares the owner's image map between
		// rows.
		return BookListAdapter.bind(activity, imageViews(), convertView, (Ranking) getItem(position), position);
	}
}
