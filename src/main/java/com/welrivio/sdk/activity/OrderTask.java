/*
 * Requests the order address of the order page's chapter on a worker thread, parses the reply as
 * that chapter's page, and passes the result to the page.
 */
package com.welrivio.sdk.activity;

import android.os.AsyncTask;

import com.welrivio.sdk.chapter.Chapter;
import com.welrivio.sdk.chapter.ChapterFactory;
import com.welrivio.sdk.util.Http;

/** Requests the chapter's order URL and hands the answer, parsed like a chapter, to the order page. */
class OrderTask extends AsyncTask<Void, Void, Chapter> {
	private final OrderActivity activity;

	OrderTask(OrderActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Chapter doInBackground(Void... params) {
		String data = Http.httpRequest(activity.chapter.getOrderUrl());
		if (data == null) {
			// A failed request returns null without parsing, and the order page gets that null.
			return null;
		}
		return ChapterFactory.parseData(activity.chapter.getBid(), activity.chapter.getCid(), data);
	}

	@Override
	protected void onPostExecute(Chapter result) {
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
		}
		// Called even for a null result, after the wait dialog is closed.
		activity.onDownload(result);
	}
}
