/*
 * Resumes auto-read when its popup closes.
 */
package com.welrivio.sdk.activity;

import android.widget.PopupWindow;

import com.welrivio.sdk.view.PageView;

/** The auto-read popup closed: a paused auto-read goes on. */
class AutoReadDismissListener implements PopupWindow.OnDismissListener {
	private final ReaderActivity activity;

	AutoReadDismissListener(ReaderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss() {
		// Only a paused state restarts, so if stop was pressed, auto-read stays off after the
		// popup closes.
		if (activity.pageView.getAutoReadState() == PageView.AUTO_READ_PAUSED) {
			activity.startAutoRead();
		}
	}
}
