package com.welrivio.sdk.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

/** Back on the class tree's wait dialog: closes the page. */
class r implements DialogInterface.OnKeyListener {
	private final ClassificationEntryActivity activity;

	r(ClassificationEntryActivity activity) {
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
