/*
 * Sets the full-screen flag on the reader's window again once the background popup closes.
 */
package com.welrivio.sdk.activity;

import android.view.WindowManager;
import android.widget.PopupWindow;

/** The background popup closed: the reader goes full screen again. */
class ReaderBgDismissListener implements PopupWindow.OnDismissListener {
	private final ReaderActivity activity;

	ReaderBgDismissListener(ReaderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss() {
		activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}
}
