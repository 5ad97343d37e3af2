/*
 * Loads page 1 of the detail's directory, at 10 chapters a page, and shows it, or toasts when
 * nothing came.
 */
package com.welrivio.sdk.activity;

import android.os.AsyncTask;
import android.widget.Toast;

import com.welrivio.sdk.BookHelper;
import com.welrivio.sdk.data.Directory;

/** Loads the first page of the book's directory for the detail page's directory tab. */
class LoadDirectoryTask extends AsyncTask<Void, Void, Directory> {
	private final DetailActivity activity;

	LoadDirectoryTask(DetailActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Directory doInBackground(Void... params) {
		return BookHelper.loadDir(activity.detail.getBid(), 1, 10, true);
	}

	@Override
	protected void onPostExecute(Directory result) {
		// Stored before the finishing check, so the activity keeps the result, even null, while it
		// closes.
		activity.directory = result;
		if (activity.isFinishing()) {
			return;
		}
		// An empty chapter list is treated as a failed download: the toast shows and the directory
		// tab is not drawn.
		if (result == null || result.getList().isEmpty()) {
			Toast.makeText(activity, activity.res.getstring("download_failed"), Toast.LENGTH_LONG).show();
		} else {
			activity.showDirectory();
		}
	}
}
