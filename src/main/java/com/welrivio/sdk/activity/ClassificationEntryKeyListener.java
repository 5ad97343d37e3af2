/*
 * Back on the class tree's wait dialog dismisses the dialog before finishing the activity; other
 * keys are passed on.
 */
package com.welrivio.sdk.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

/** Back on the class tree's wait dialog: closes the page. */
class ClassificationEntryKeyListener implements DialogInterface.OnKeyListener {
	private final ClassificationEntryActivity activity;

	ClassificationEntryKeyListener(ClassificationEntryActivity activity) {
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
