package com.welrivio.sdk.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * The class tree's loader: 2 reads classification.json off the main thread, 3 asks the book
 * server (falling back to the file); 1 and 0 bring their results: a valid tree is shown, a
 * missing local one is fetched from the server, a failed fetch shows retry.
 */
class q extends Handler {
	private final ClassificationEntryActivity activity;

	q(ClassificationEntryActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 2:
			new Thread() {
				public void run() {
					activity.manager.loadFromLocal();
					sendEmptyMessage(1);
				}
			}.start();
			break;
		case 3:
			new Thread() {
				public void run() {
					activity.manager.loadTimeStampFromLocal();
					boolean fresh = activity.manager.loadFromServer();
					if (!fresh || !activity.manager.isDataValid()) {
						activity.manager.loadFromLocal();
					} else {
						activity.getSharedPreferences(activity.getString(activity.res.getstring("prefs_iqiyoo")), 0).edit()
								.putLong("classification_download_time", System.currentTimeMillis()).commit();
					}
					sendEmptyMessage(0);
				}
			}.start();
			break;
		case 1:
			if (activity.manager.isDataValid()) {
				activity.show();
			} else {
				sendEmptyMessage(3);
			}
			break;
		case 0:
			if (activity.manager.isDataValid()) {
				activity.show();
			} else {
				activity.showRetry();
			}
			break;
		default:
		}
	}
}
