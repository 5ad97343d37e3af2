/*
 * Binds DirectoryActivity's directoryList, which holds the current page's chapters, to rows. The
 * list is read on every call, so the activity changes pages by replacing the list and notifying
 * the adapter. The activity's isSelected decides, by chapter id, which rows are highlighted.
 */
package com.welrivio.sdk.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welrivio.sdk.data.Directory;

/** One page of the directory; the chapter being read and the picked range ends stand out. */
class DirectoryAdapter extends BaseAdapter {
	private final DirectoryActivity activity;

	DirectoryAdapter(DirectoryActivity activity, byte unused) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// A null list shows as an empty page.
		return activity.directoryList == null ? 0 : activity.directoryList.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.directoryList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(activity.res.getlayout("iqiyoo_directory_listitem"), null);
		}
		Directory.DirectoryItem item = (Directory.DirectoryItem) getItem(position);
		TextView name = (TextView) convertView.findViewById(activity.res.getid("name"));
		name.setText(item.name);
		// One colour marks selected chapters and another the rest; both branches set a colour
		// because recycled rows keep the colour they last had.
		name.setTextColor(activity.isSelected(item.cid) ? 0xffcc3300 : 0xff333333);
		// The free marker is likewise reset on every bind for the same reason.
		convertView.findViewById(activity.res.getid("free")).setVisibility(item.free ? View.VISIBLE : View.GONE);
		return convertView;
	}
}
