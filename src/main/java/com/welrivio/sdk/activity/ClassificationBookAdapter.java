/*
 * Shows ClassificationDetailActivity's bookList of Ranking entries and leaves building each row to
 * BookListAdapter.bind, passing it the activity's imageViews map so cover loads can be matched to
 * rows.
 */
package com.welrivio.sdk.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.welrivio.sdk.data.cmread.Ranking;

/** The books of one page of a class. */
class ClassificationBookAdapter extends BaseAdapter {
	private final ClassificationDetailActivity activity;

	ClassificationBookAdapter(ClassificationDetailActivity activity, byte unused) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// A null list, which the loader sets before parsing each reply, shows as empty.
		return activity.bookList == null ? 0 : activity.bookList.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.bookList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return BookListAdapter.bind(activity, activity.imageViews, convertView, (Ranking) getItem(position), position);
	}
}
