/*
 * Passes the tapped row's position to the activity's jumpBook; the position indexes the same
 * bookList that the adapter shows.
 */
package com.welrivio.sdk.activity;

import android.view.View;
import android.widget.AdapterView;

/** A book of a class's list: opens its detail. */
class ClassificationBookClickListener implements AdapterView.OnItemClickListener {
	private final ClassificationDetailActivity activity;

	ClassificationBookClickListener(ClassificationDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.jumpBook(position);
	}
}
