/*
 * Answers the dialog's positive button by closing the dialog and then asking ReaderActivity to
 * start its file download service.
 */
package com.welrivio.sdk.activity;

import android.content.DialogInterface;

/** "Yes" to getting the speech component: the download service fetches and installs it. */
class SpeechApkYesListener implements DialogInterface.OnClickListener {
	private final ReaderActivity activity;

	SpeechApkYesListener(ReaderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.startDownloadFileService();
	}
}
