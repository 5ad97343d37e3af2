/*
 * Fetches a book's detail by the id given as the first parameter, closes the loading indicators,
 * then either shows the detail or, on failure, toasts and closes the page.
 */
package com.welrivio.sdk.activity;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.welrivio.sdk.BookHelper;
import com.welrivio.sdk.data.Detail;

/** Loads a book's detail from the reading server and shows it; without one the page closes. */
class LoadDetailTask extends AsyncTask<String, Void, Detail> {
	private final DetailActivity activity;

	LoadDetailTask(DetailActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Detail doInBackground(String... params) {
		return BookHelper.loadDetail(params[0]);
	}

	@Override
	protected void onPostExecute(Detail result) {
		activity.stopLoading();
		// The dialog is dismissed before the finishing check, so it is closed even when the page
		// is already going away.
		if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
		if (activity.isFinishing()) {
			return;
		}
		// A detail with an empty name counts as a failed download, just like null.
		if (result == null || TextUtils.isEmpty(result.getName())) {
			Toast.makeText(activity, activity.res.getstring("download_failed"), Toast.LENGTH_LONG).show();
			activity.finish();
			return;
		}
		activity.detail = result;
		activity.showDetail();
	}
}
