/*
 * Opens a new DetailActivity for the tapped related book, passing its bid as the "bid" extra.
 */
package com.welrivio.sdk.activity;

import android.content.Intent;
import android.view.View;

import com.welrivio.sdk.data.Detail;

/** A related book: opens its detail page. */
class RelatedBookClickListener implements View.OnClickListener {
	private final DetailActivity activity;

	RelatedBookClickListener(DetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The clicked view's tag must hold a Detail.RelatedBook; the cast fails on any other type.
		Detail.RelatedBook book = (Detail.RelatedBook) v.getTag();
		Intent intent = new Intent(activity, DetailActivity.class);
		intent.putExtra("bid", book.bid);
		activity.startActivity(intent);
	}
}
