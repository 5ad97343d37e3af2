/*
 * Back, acted on at key up, closes the loading dialog and the activity it belongs to.
 */
package com.welrivio.sdk.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.KeyEvent;

/** Back on a page's loading dialog: closes the dialog and the page. */
class ProgressKeyListener implements DialogInterface.OnKeyListener {
	private final Activity activity;

	ProgressKeyListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		// The key-down event is not consumed; only the key-up one closes the page.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
			dialog.dismiss();
			activity.finish();
			return true;
		}
		return false;
	}
}
