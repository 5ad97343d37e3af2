/*
 * Key handler on the auto-read popup that closes it on back or menu.
 */
package com.welrivio.sdk.activity;

import android.view.KeyEvent;
import android.view.View;
import android.widget.PopupWindow;

/** Back or menu on the auto-read popup closes it (auto-read goes on). */
class AutoReadKeyListener implements View.OnKeyListener {
	private final ReaderActivity activity;
	private final PopupWindow layoutWnd;

	AutoReadKeyListener(ReaderActivity activity, PopupWindow layoutWnd) {
		this.activity = activity;
		this.layoutWnd = layoutWnd;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Acting on key-up only lets the down event pass through unhandled, and returning true
		// marks the up event as handled.
		if ((keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU) && event.getAction() == KeyEvent.ACTION_UP) {
			layoutWnd.dismiss();
			return true;
		}
		return false;
	}
}
