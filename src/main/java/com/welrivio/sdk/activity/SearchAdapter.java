/*
 * Feeds SearchActivity's result list to a list view, reading the activity's allSearchList, res
 * lookup and imageViews map directly. Each row shows the item's text and its cover: a held bitmap
 * at once, otherwise the default cover while the cover URL is fetched asynchronously. Because rows
 * are recycled, imageViews records which position each cover view currently shows, and a late
 * download paints only if that view still belongs to its position.
 */
package com.welrivio.sdk.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrivio.sdk.data.Search;
import com.welrivio.sdk.interf.OnHttpImageRequestResult;
import com.welrivio.sdk.util.Http;

/** The search results found so far: cover, name, author and introduction of each book. */
class SearchAdapter extends BaseAdapter {
	private final SearchActivity activity;

	SearchAdapter(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// A null list counts as empty.
		return activity.allSearchList == null ? 0 : activity.allSearchList.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.allSearchList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Rows are inflated once and then reused, so every field below is set again each time;
			// otherwise a recycled row would keep an earlier book's data.
			convertView = activity.getLayoutInflater().inflate(activity.res.getlayout("iqiyoo_book_listitem"), null);
		}
		final Search.SearchItem item = (Search.SearchItem) getItem(position);
		((TextView) convertView.findViewById(activity.res.getid("name"))).setText(item.name);
		((TextView) convertView.findViewById(activity.res.getid("author"))).setText(item.author);
		((TextView) convertView.findViewById(activity.res.getid("introduction"))).setText(item.introduction);
		final ImageView cover = (ImageView) convertView.findViewById(activity.res.getid("cover"));
		// Recorded before any request starts, so the callback can tell whether this view has since
		// been reused for another row.
		activity.imageViews.put(cover, position);
		if (item.cover != null) {
			cover.setImageBitmap(item.cover);
		} else {
			cover.setImageResource(activity.res.getdrawable("iqiyoo_default_cover"));
			if (item.coverUrl != null && item.coverUrl.length() > 0) {
				Http.httpRequestImageAsyn(item.coverUrl, new OnHttpImageRequestResult() {
					public void onHttpRequestResult(Bitmap b) {
						// The bitmap is kept on the item even if the row has moved on, so the next
						// getView for this position shows it at once.
						item.cover = b;
						Integer shown = (Integer) activity.imageViews.get(cover);
						// Example: a view first used for position 3 and then scrolled to position
						// 9 maps to 9, so the picture for 3 is not painted into it.
						if (b != null && shown != null && shown == position) {
							cover.setImageBitmap(b);
						}
					}
				});
			}
		}
		return convertView;
	}
}
