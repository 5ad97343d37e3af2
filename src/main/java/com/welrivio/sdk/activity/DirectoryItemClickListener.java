/*
 * Opens a tapped chapter in the reader, taking the chapter id and name from the view's tag, which
 * must be a Directory.DirectoryItem, and the book's id and name from activity.detail.
 */
package com.welrivio.sdk.activity;

import android.view.View;

import com.welrivio.sdk.data.Directory;

/** A chapter of the detail page's directory: opens it in the reader. */
class DirectoryItemClickListener implements View.OnClickListener {
	private final DetailActivity activity;

	DirectoryItemClickListener(DetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Directory.DirectoryItem item = (Directory.DirectoryItem) v.getTag();
		activity.jumpDirectoryRead(activity.detail.getBid(), item.cid, item.name, activity.detail.getName());
	}
}
