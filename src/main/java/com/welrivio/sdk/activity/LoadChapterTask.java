/*
 * Shows the reader's wait dialog, fetches the chapter whose book id and chapter id are passed in
 * that order, then hands a non-null result to the reader as success.
 */
package com.welrivio.sdk.activity;

import android.os.AsyncTask;

import com.welrivio.sdk.BookHelper;
import com.welrivio.sdk.chapter.Chapter;

/** Fetches the chapter to read (bid, cid) from the reading server while the wait dialog shows. */
class LoadChapterTask extends AsyncTask<String, Void, Chapter> {
	private final ReaderActivity activity;

	LoadChapterTask(ReaderActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		// Cleared before showing, so a back press that cancelled an earlier load does not also
		// swallow this one.
		activity.isCancle = false;
		activity.progressDialog.show();
	}

	@Override
	protected Chapter doInBackground(String... params) {
		return BookHelper.loadChapter(params[0], params[1]);
	}

	@Override
	protected void onPostExecute(Chapter result) {
		// Cleared before the cancel check, so even a dropped answer frees the reader to start a
		// new load.
		activity.loadChapterTask = null;
		if (activity.isCancle || activity.isFinishing()) {
			return;
		}
		activity.loadChapter = result;
		activity.hideProgressDialog();
		activity.onChapterDownload(result != null);
	}
}
