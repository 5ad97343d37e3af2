/*
 * Back on the directory's wait dialog dismisses the dialog and then finishes DirectoryActivity;
 * other keys are not consumed.
 */
package com.welrivio.sdk.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

/** Back on the directory's wait dialog: closes the directory. */
class DirectoryDialogKeyListener implements DialogInterface.OnKeyListener {
	private final DirectoryActivity activity;

	DirectoryDialogKeyListener(DirectoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			dialog.dismiss();
			activity.finish();
			return true;
		}
		return false;
	}
}
