/*
 * Loads hot words in the background through the activity's manager and refreshes the shown word
 * group on the main thread.
 */
package com.welrivio.sdk.activity;

import android.os.AsyncTask;

/**
 * Loads the hot words: the saved ones first unless they are already shown, then the server's;
 * the chosen group's words are shown while no results are.
 */
class SearchwordLoadTask extends AsyncTask<Boolean, Void, Boolean> {
	private final SearchActivity activity;

	SearchwordLoadTask(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Boolean doInBackground(Boolean... params) {
		// params[0] true skips the saved words; with false they are read first.
		boolean local = !params[0] && activity.manager.loadFromLocal();
		// The server load always runs, and the task succeeds if either source delivered.
		return activity.manager.loadFromServer() || local;
	}

	@Override
	protected void onPostExecute(Boolean result) {
		if (result && (activity.allSearchList == null || activity.allSearchList.isEmpty())) {
			// Calling the check-changed handler with the currently checked button redraws that
			// group's words.
			activity.onCheckedChanged(activity.radioGroup, activity.radioGroup.getCheckedRadioButtonId());
		}
	}
}
