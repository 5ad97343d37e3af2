/*
 * Runs one search page off the main thread. Then, on the main thread, it clears the activity's
 * task slot, closes the progress dialog and redraws the results.
 */
package com.welrivio.sdk.activity;

import android.os.AsyncTask;

/** Searches one page of results for the page's word and type, then shows them. */
class SearchTask extends AsyncTask<Integer, Void, Boolean> {
	private final SearchActivity activity;

	SearchTask(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Boolean doInBackground(Integer... params) {
		// params[0] is passed to search as the page; onPostExecute does not read the Boolean
		// result.
		return activity.search.search(activity.word, activity.type, params[0]);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		// The slot is cleared whatever the search returned.
		activity.searchTask = null;
		if (activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
		activity.showResult();
	}
}
