/*
 * Shows the directory page's wait dialog, loads the requested page of the book's directory, then
 * stores and shows it.
 */
package com.welrivio.sdk.activity;

import android.os.AsyncTask;

import com.welrivio.sdk.BookHelper;
import com.welrivio.sdk.data.Directory;

/** Loads one page (ten chapters, 1-based page number) of the directory, then shows it. */
class LoadDirectoryPageTask extends AsyncTask<Integer, Void, Directory> {
	private final DirectoryActivity activity;

	LoadDirectoryPageTask(DirectoryActivity activity, byte unused) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		activity.progressDialog.show();
	}

	@Override
	protected Directory doInBackground(Integer... params) {
		// The page number is params[0] and each page holds 10 chapters, so page 3 covers chapters
		// 21 to 30.
		return BookHelper.loadDir(activity.bid, params[0], 10, true);
	}

	@Override
	protected void onPostExecute(Directory result) {
		if (activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
		// A failed load stores null here, and showDirectory is called with that null too.
		activity.directory = result;
		activity.showDirectory();
	}
}
