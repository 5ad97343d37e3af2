/*
 * Back on the chapter-picture wait dialog removes any MSG_IMAGE_DOWNLOADED already queued,
 * dismisses the dialog and clears the reader's loadImageDialog reference.
 */
package com.welrivio.sdk.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

/** Back while a chapter picture loads: the wait ends and the picture will not be shown. */
class ImageDialogKeyListener implements DialogInterface.OnKeyListener {
	private final ReaderActivity activity;

	ImageDialogKeyListener(ReaderActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Only messages already queued are removed; a download still running can post its
			// message later.
			activity.handler.removeMessages(ReaderActivity.MSG_IMAGE_DOWNLOADED);
			dialog.dismiss();
			activity.loadImageDialog = null;
			return true;
		}
		return false;
	}
}
