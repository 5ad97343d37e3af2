/*
 * The disk-side twin of HttpCoverTask. It fills ranking.cover through loadCoverFromLocal in the
 * background, then clears loadingCover and notifies the listener on the main thread.
 */
package com.welrivio.sdk.data.cmread;

import android.os.AsyncTask;

/** Reads a ranking's cached cover from disk, then hands it to the ranking's listener. */
class LocalCoverTask extends AsyncTask<Boolean, Void, Boolean> {
	private final Ranking ranking;

	LocalCoverTask(Ranking ranking) {
		this.ranking = ranking;
	}

	@Override
	protected Boolean doInBackground(Boolean... params) {
		ranking.loadCoverFromLocal();
		// onPostExecute does not read this result; it reads ranking.cover itself.
		return ranking.cover != null;
	}

	@Override
	protected void onPostExecute(Boolean result) {
		ranking.loadingCover = false;
		if (ranking.onHttpImageRequestResult != null) {
			ranking.onHttpImageRequestResult.onHttpRequestResult(ranking.cover);
		}
	}
}
