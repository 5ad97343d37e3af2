/*
 * List adapter over SubjectActivity.bookList that hands each row to the static bind, passing the
 * activity's imageViews map; bind accepts any Activity, so other screens can reuse the same row
 * filling.
 */
package com.welrivio.sdk.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrivio.sdk.data.ResourceExchange;
import com.welrivio.sdk.data.cmread.Ranking;
import com.welrivio.sdk.interf.OnHttpImageRequestResult;

import java.util.Map;

/** The books of a subject: cover, name, author and introduction. */
class BookListAdapter extends BaseAdapter {
	private final SubjectActivity activity;

	BookListAdapter(SubjectActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// A null bookList gives zero rows instead of failing.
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
		return bind(activity, activity.imageViews, convertView, (Ranking) getItem(position), position);
	}

	/**
	 * Fills a book row (layout iqiyoo_book_listitem) with a book; its cover is loaded and shown if
	 * the row still shows that book when the cover comes (imageViews maps each cover view to its row).
	 */
	static View bind(Activity activity, final Map imageViews, View convertView, Ranking book, final int position) {
		ResourceExchange res = ResourceExchange.instance(null);
		if (convertView == null) {
			// Inflated only when no recycled row is offered; otherwise the old row is refilled in
			// place.
			convertView = activity.getLayoutInflater().inflate(res.getlayout("iqiyoo_book_listitem"), null);
		}
		((TextView) convertView.findViewById(res.getid("name"))).setText(book.getName());
		((TextView) convertView.findViewById(res.getid("author"))).setText(book.getAuthor());
		((TextView) convertView.findViewById(res.getid("introduction"))).setText(book.getIntroduction());
		final ImageView cover = (ImageView) convertView.findViewById(res.getid("cover"));
		// Reset to the default first, so a recycled row never shows the previous book's cover
		// while this one loads.
		cover.setImageResource(res.getdrawable("iqiyoo_default_cover"));
		// Overwrites the recycled view's old position, which is what makes earlier pending loads
		// for that view stale.
		imageViews.put(cover, position);
		if (book.getCover() != null) {
			cover.setImageBitmap(book.getCover());
		} else if (book.getCoverUrl() != null && book.getCoverUrl().length() > 0) {
			book.loadCover(new OnHttpImageRequestResult() {
				public void onHttpRequestResult(Bitmap b) {
					Integer shown = (Integer) imageViews.get(cover);
					// For example, a row shown for position 3 is reused for 17 before cover 3
					// arrives; the map now says 17, so cover 3 is dropped. A null bitmap is
					// dropped too.
					if (b != null && shown != null && shown == position) {
						cover.setImageBitmap(b);
					}
				}
			});
		}
		return convertView;
	}
}
