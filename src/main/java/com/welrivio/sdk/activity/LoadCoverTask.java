/*
 * Downloads the detail's cover on a worker thread, then puts whatever cover the detail holds into
 * the "cover" view.
 */
package com.welrivio.sdk.activity;

import android.os.AsyncTask;
import android.widget.ImageView;

/** Downloads the detail's cover and shows it. */
class LoadCoverTask extends AsyncTask<Void, Void, Boolean> {
	private final DetailActivity activity;

	LoadCoverTask(DetailActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		return activity.detail.loadCoverFromServer();
	}

	@Override
	protected void onPostExecute(Boolean result) {
		ImageView cover = (ImageView) activity.findViewById(activity.res.getid("cover"));
		// The download's Boolean result is not read; a cover the detail already held is shown even
		// if this download failed.
		if (cover != null && activity.detail.getCover() != null) {
			cover.setImageBitmap(activity.detail.getCover());
		}
	}
}
