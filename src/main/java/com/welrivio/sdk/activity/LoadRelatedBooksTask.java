/*
 * Fetches the detail's related books on a worker thread and rebuilds the "ll_related_books" layout
 * with one clickable text row per book.
 */
package com.welrivio.sdk.activity;

import android.os.AsyncTask;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrivio.sdk.data.Detail;

import java.util.List;

/** Loads the books related to the detail's book and lists them under "related books". */
class LoadRelatedBooksTask extends AsyncTask<Void, Void, List> {
	private final DetailActivity activity;

	LoadRelatedBooksTask(DetailActivity activity) {
		this.activity = activity;
	}

	@Override
	protected List doInBackground(Void... params) {
		return activity.detail.loadRelatedBooks();
	}

	@Override
	protected void onPostExecute(List result) {
		LinearLayout layout = (LinearLayout) activity.findViewById(activity.res.getid("ll_related_books"));
		// Nothing is changed when the fetch failed, the layout is absent or the page is closing.
		if (result == null || layout == null || activity.isFinishing()) {
			return;
		}
		// Old rows are removed first, so a second load does not duplicate the list.
		layout.removeAllViews();
		for (Object o : result) {
			// Each element must be a Detail.RelatedBook, or the cast throws.
			Detail.RelatedBook book = (Detail.RelatedBook) o;
			TextView view = new TextView(activity);
			view.setText(book.name + "  " + book.author);
			view.setPadding(5, 10, 5, 10);
			// The tag carries the book to the shared click listener, which gets no other way to
			// know which row was pressed.
			view.setTag(book);
			view.setOnClickListener(activity.relatedBookOnClickListener);
			layout.addView(view);
		}
	}
}
