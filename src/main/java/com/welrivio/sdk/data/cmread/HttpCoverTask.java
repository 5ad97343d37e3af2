/*
 * Downloads a ranking's cover into ranking.cover in the background and writes it to disk. Then, on
 * the main thread, it clears loadingCover and passes the cover, possibly null, to the ranking's
 * listener.
 */
package com.welrivio.sdk.data.cmread;

import android.os.AsyncTask;

import com.welrivio.sdk.util.Http;

/** Downloads a ranking's cover, caches it on disk, then hands it to the ranking's listener. */
class HttpCoverTask extends AsyncTask<Boolean, Void, Boolean> {
	private final Ranking ranking;

	HttpCoverTask(Ranking ranking) {
		this.ranking = ranking;
	}

	@Override
	protected Boolean doInBackground(Boolean... params) {
		ranking.cover = Http.httpRequestImage(ranking.getCoverUrl());
		ranking.writeCover2Local();
		// onPostExecute does not read this result; it uses ranking.cover directly.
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
