/*
 * Handles DetailActivity's resize messages on the main looper, passing handlerShow the id of the
 * panel that should size the flipper.
 */
package com.welrivio.sdk.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** Resizes the detail page's flipper to the introduction (message 2) or the directory (3) once laid out. */
class DetailHandler extends Handler {
	private final DetailActivity activity;

	DetailHandler(DetailActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// A message that arrives after the page began closing, or before the flipper exists, is
		// dropped.
		if (activity.isFinishing() || activity.viewFlipper == null) {
			return;
		}
		if (msg.what == DetailActivity.MSG_SHOW_LONG_INTRODUCTION) {
			activity.handlerShow(activity.res.getid("ll_introduction"));
		} else if (msg.what == DetailActivity.SHOW_DIRECTORY) {
			activity.handlerShow(activity.res.getid("ll_directory"));
		}
	}
}
