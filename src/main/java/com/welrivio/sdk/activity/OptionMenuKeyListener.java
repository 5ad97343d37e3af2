/*
 * Closes the reader's option menu on back or menu and consumes that key.
 */
package com.welrivio.sdk.activity;

import android.view.KeyEvent;
import android.view.View;

/** Back or menu on the reader's menu closes it. */
class OptionMenuKeyListener implements View.OnKeyListener {
	private final ReaderActivity activity;

	OptionMenuKeyListener(ReaderActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Acts only on key up; the key-down event returns false and goes on to other handlers.
		if ((keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU) && event.getAction() == KeyEvent.ACTION_UP) {
			activity.hideOptionMenu(true);
			return true;
		}
		return false;
	}
}
