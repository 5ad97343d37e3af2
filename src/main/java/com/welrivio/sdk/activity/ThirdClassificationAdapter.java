/*
 * Adapts a list of ThirdClassification items into centred text cells. It builds each TextView in
 * code rather than from a layout and styles it the same way every time.
 */
package com.welrivio.sdk.activity;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welrivio.sdk.data.ThirdClassification;

import java.util.List;

/** The third-level classes of one second-level class, as a grid of names. */
class ThirdClassificationAdapter extends BaseAdapter {
	private final ClassificationEntryActivity activity;
	/**
	 * A raw list; every element must be a ThirdClassification, because getView casts it.
	 */
	private final List list;

	ThirdClassificationAdapter(ClassificationEntryActivity activity, List list) {
		this.activity = activity;
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list shows as an empty grid.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view is reused only when it is a TextView; otherwise a new one is made, and
		// the styling is reapplied either way.
		TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(activity);
		view.setGravity(Gravity.CENTER);
		view.setPadding(0, 10, 0, 10);
		// Opaque dark grey; the ff byte is full alpha.
		view.setTextColor(0xff333333);
		view.setText(((ThirdClassification) getItem(position)).getName());
		return view;
	}
}
