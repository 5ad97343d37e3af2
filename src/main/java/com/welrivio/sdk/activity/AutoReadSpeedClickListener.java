/*
 * Handles the stop button and the speed buttons of the auto-read popup.
 */
package com.welrivio.sdk.activity;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

/** The auto-read popup: speed - and + (1 to 10, kept), and stop. */
class AutoReadSpeedClickListener implements View.OnClickListener {
	private final ReaderActivity activity;
	private final TextView speedView;
	private final PopupWindow layoutWnd;

	AutoReadSpeedClickListener(ReaderActivity activity, TextView speedView, PopupWindow layoutWnd) {
		this.activity = activity;
		this.speedView = speedView;
		this.layoutWnd = layoutWnd;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == activity.res.getid("stop")) {
			activity.pageView.stopAutoRead();
			activity.recordRead();
			activity.pagefactory.onDrawPage(activity.mCurPageCanvas);
			// Stopping redraws the current page and sets it as both bitmaps, so both halves of the
			// page view show the same freshly drawn page.
			activity.pageView.setBitmaps(activity.mCurPageBitmap, activity.mCurPageBitmap);
			activity.pageView.postInvalidate();
			layoutWnd.dismiss();
			return;
		}
		// Any id other than stop and increase is treated as decrease.
		int speed = activity.pageView.getAutoReadSpeed() + (id == activity.res.getid("reader_increase_auto_read_speed") ? 1 : -1);
		// Clamped to 1..10, so 10 + 1 gives 10 and 1 - 1 gives 1; the result is saved under
		// reader_auto_read_speed.
		speed = Math.max(1, Math.min(10, speed));
		activity.pageView.setAutoReadSpeed(speed);
		activity.prefs.edit().putInt("reader_auto_read_speed", speed).commit();
		speedView.setText(String.valueOf(speed));
	}
}
