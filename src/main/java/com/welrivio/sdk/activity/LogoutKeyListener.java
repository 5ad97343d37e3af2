/*
 * Back on the unbinding dialog raises cancelLogout on the order page and closes the dialog; other
 * keys pass through.
 */
package com.welrivio.sdk.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

/** Back on the unbinding dialog: the unbind's late answer is ignored. */
class LogoutKeyListener implements DialogInterface.OnKeyListener {
	private final OrderActivity activity;

	LogoutKeyListener(OrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Set before dismissing, so the order page can ignore the unbind's answer when it
			// arrives.
			activity.cancelLogout = true;
			dialog.dismiss();
			return true;
		}
		return false;
	}
}
