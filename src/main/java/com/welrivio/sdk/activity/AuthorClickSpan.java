/*
 * Clickable author link that opens SearchActivity with the author extra.
 */
package com.welrivio.sdk.activity;

import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

/** The author's name on the finished-book page: searches the author's other books. */
class AuthorClickSpan extends ClickableSpan {
	private final BookFinishedPromptActivity activity;

	AuthorClickSpan(BookFinishedPromptActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View widget) {
		Intent intent = new Intent(activity, SearchActivity.class);
		// Reads activity.author at click time, so the search uses the field's value when the link
		// is clicked.
		intent.putExtra("author", activity.author);
		activity.startActivity(intent);
	}
}
