/*
 * On Back, removes any MSG_LOAD still waiting in the activity's handler and dismisses the dialog.
 * A request that has already been sent still delivers its MSG_LOAD_RESULT.
 */
package com.welrivio.sdk.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

/** Back on a class list's wait dialog: drops the pending load and hides the dialog. */
class ClassificationDetailKeyListener implements DialogInterface.OnKeyListener {
	private final ClassificationDetailActivity activity;

	ClassificationDetailKeyListener(ClassificationDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			activity.handler.removeMessages(ClassificationDetailActivity.MSG_LOAD);
			dialog.dismiss();
			return true;
		}
		return false;
	}
}
