/*
 * Download callback for the batch screen that reports failures with a toast.
 */
package com.welrivio.sdk.activity;

import android.widget.Toast;

import com.welrivio.sdk.interf.OnDownloader;

/** The book's batch listener while the batch screen is open: a failed download is told to the user. */
class BatchOnDownloader implements OnDownloader {
	private final DownloadBatchActivity activity;

	BatchOnDownloader(DownloadBatchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDownload(Boolean isOk) {
		// No toast appears when activity.isCancle is true, so a cancelled batch stays silent.
		if (!isOk && !activity.isCancle) {
			Toast.makeText(activity, activity.res.getstring("download_failed"), Toast.LENGTH_LONG).show();
		}
	}
}
