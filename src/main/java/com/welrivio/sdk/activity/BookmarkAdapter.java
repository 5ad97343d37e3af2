/*
 * Feeds BookmarkActivity's bookmark list to the screen by reading the activity's listBookmark and
 * editBookmark fields on every call, so the rows change only after the activity notifies the
 * adapter. Each row's delete button reports clicks to the activity itself, which works out the
 * bookmark from the button's tag.
 */
package com.welrivio.sdk.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welrivio.sdk.data.Bookmark;
import com.welrivio.sdk.util.DateFormatUtil;

/** The book's bookmarks: chapter, position and date; in edit mode each row offers delete. */
class BookmarkAdapter extends BaseAdapter {
	private final BookmarkActivity activity;

	BookmarkAdapter(BookmarkActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list can be bound before any bookmarks are loaded.
		return activity.listBookmark == null ? 0 : activity.listBookmark.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.listBookmark.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(activity.res.getlayout("iqiyoo_bookmark_listitem"), null);
		}
		Bookmark bookmark = (Bookmark) getItem(position);
		((TextView) convertView.findViewById(activity.res.getid("name"))).setText(bookmark.getChapterName());
		((TextView) convertView.findViewById(activity.res.getid("date"))).setText(
				DateFormatUtil.format("yyyy-MM-dd HH:mm", bookmark.getDate()));
		View delete = convertView.findViewById(activity.res.getid("delete_bookmark"));
		delete.setVisibility(activity.editBookmark ? View.VISIBLE : View.GONE);
		// The tag is set on every bind because recycled rows keep the tag of the row they last
		// showed, and the activity's click handler relies on it to find the right bookmark.
		delete.setTag(position);
		delete.setOnClickListener(activity);
		return convertView;
	}
}
