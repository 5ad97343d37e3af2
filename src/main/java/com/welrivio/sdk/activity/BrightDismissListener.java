/*
 * Puts the full-screen flag back on the reader's window whenever the brightness popup is
 * dismissed, however it was closed.
 */
package com.welrivio.sdk.activity;

import android.view.WindowManager;
import android.widget.PopupWindow;

/** The brightness popup closed: the reader goes full screen again. */
class BrightDismissListener implements PopupWindow.OnDismissListener {
	private final ReaderActivity activity;

	BrightDismissListener(ReaderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss() {
		activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}
}
