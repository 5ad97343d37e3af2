/*
 * Back on the chapter wait dialog cancels the load and any waiting preload, hides the dialog, and
 * closes the reader when no chapter is shown yet.
 */
package com.welrivio.sdk.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

/** Back while a chapter loads: the load is dropped; with nothing to show, the reader closes. */
class ProgressDialogKeyListener implements DialogInterface.OnKeyListener {
	private final ReaderActivity activity;

	ProgressDialogKeyListener(ReaderActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// LoadChapterTask checks isCancle, so the chapter arriving later is dropped.
			activity.isCancle = true;
			activity.startChapterAfterPreloading = false;
			activity.hideProgressDialog();
			// With a chapter on screen the reader stays open on it.
			if (activity.currentChapter == null) {
				activity.finish();
			}
			return true;
		}
		return false;
	}
}
