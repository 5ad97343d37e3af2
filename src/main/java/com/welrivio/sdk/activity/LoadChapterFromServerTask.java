/*
 * Runs the batch screen's chapter fetch off the main thread, using the batch book's id and the
 * chapter id passed as the first parameter.
 */
package com.welrivio.sdk.activity;

import android.os.AsyncTask;

import com.welrivio.sdk.BookHelper;
import com.welrivio.sdk.chapter.Chapter;

/** Fetches one chapter of the batch from the reading server and hands it to the batch screen. */
class LoadChapterFromServerTask extends AsyncTask<String, Void, Chapter> {
	private final DownloadBatchActivity activity;

	LoadChapterFromServerTask(DownloadBatchActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Chapter doInBackground(String... params) {
		return BookHelper.loadChapter(activity.book.getBid(), params[0]);
	}

	@Override
	protected void onPostExecute(Chapter result) {
		// A cancelled batch drops the answer: loadChapter is left as it was and onChapterDownload
		// is not called.
		if (activity.isCancle) {
			return;
		}
		activity.loadChapter = result;
		// Success is just a non-null chapter.
		activity.onChapterDownload(result != null);
	}
}
