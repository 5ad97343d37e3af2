/*
 * Answers the dialog's negative button by closing the dialog; no download starts.
 */
package com.welrivio.sdk.activity;

import android.content.DialogInterface;

/** "No" to getting the speech component. */
class SpeechApkNoListener implements DialogInterface.OnClickListener {
	private final ReaderActivity activity;

	SpeechApkNoListener(ReaderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
