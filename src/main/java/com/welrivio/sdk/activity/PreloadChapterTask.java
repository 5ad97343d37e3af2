/*
 * Downloads the chapter id given as the first parameter ahead of need; if the reader set
 * startChapterAfterPreloading while waiting, the chapter becomes the one shown.
 */
package com.welrivio.sdk.activity;

import android.os.AsyncTask;

import com.welrivio.sdk.BookHelper;
import com.welrivio.sdk.chapter.Chapter;

/** Fetches the next chapter in the background; if the reader is waiting for it, shows it. */
class PreloadChapterTask extends AsyncTask<String, Void, Chapter> {
	private final ReaderActivity activity;

	PreloadChapterTask(ReaderActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Chapter doInBackground(String... params) {
		return BookHelper.loadChapter(activity.bid, params[0]);
	}

	@Override
	protected void onPostExecute(Chapter result) {
		// Cleared first, so the reader can start another preload from its own callbacks.
		activity.preloadChapterTask = null;
		activity.preloadChapter = result;
		activity.onChapterPredownload(result != null);
		// A back press clears the flag, and then the preloaded chapter is kept but not shown.
		if (activity.startChapterAfterPreloading && !activity.isFinishing()) {
			activity.startChapterAfterPreloading = false;
			activity.hideProgressDialog();
			activity.loadChapter = result;
			activity.onChapterDownload(result != null);
		}
	}
}
