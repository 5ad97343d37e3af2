/*
 * A main-thread handler that turns MSG_LOAD_RESULT into notifyOnDownloader(true) on the manager;
 * it ignores other codes.
 */
package com.welrivio.sdk.data;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** Delivers a valid cached list to the manager's listener from the main looper (message 0). */
class LoadResultHandler extends Handler {
	private final ImageRecommendationManager manager;

	LoadResultHandler(ImageRecommendationManager manager) {
		// Bound to the main looper, so the listener runs on the UI thread whatever thread sends
		// the message.
		super(Looper.getMainLooper());
		this.manager = manager;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == ImageRecommendationManager.MSG_LOAD_RESULT) {
			manager.notifyOnDownloader(true);
		}
	}
}
