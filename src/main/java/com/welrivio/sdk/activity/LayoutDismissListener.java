/*
 * Clears every pending callback and message on the reader's shared handler and drops its font-size
 * view when the layout popup closes.
 */
package com.welrivio.sdk.activity;

import android.widget.PopupWindow;

/** The layout popup closed: held buttons stop repeating and the reader goes full screen again. */
class LayoutDismissListener implements PopupWindow.OnDismissListener {
	private final ReaderActivity activity;

	LayoutDismissListener(ReaderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss() {
		// A null token removes everything queued on this handler, not only what the popup posted.
		activity.handler.removeCallbacksAndMessages(null);
		activity.tvFontSize = null;
	}
}
