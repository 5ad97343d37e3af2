/*
 * Loads the class tree through message steps on the main looper. Each load step starts a worker
 * thread that fills activity.manager and then posts its result step; the result steps run on the
 * main thread and decide what to show. A local tree that is not valid leads to a server load, and
 * a server load whose tree is still not valid shows retry.
 */
package com.welrivio.sdk.activity;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * The class tree's loader: 2 reads classification.json off the main thread, 3 asks the book
 * server (falling back to the file); 1 and 0 bring their results: a valid tree is shown, a
 * missing local one is fetched from the server, a failed fetch shows retry.
 */
class ClassificationEntryHandler extends Handler {
	private final ClassificationEntryActivity activity;

	ClassificationEntryHandler(ClassificationEntryActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case ClassificationEntryActivity.MSG_LOAD_LOCAL:
			new Thread() {
				public void run() {
					activity.manager.loadFromLocal();
					sendEmptyMessage(ClassificationEntryActivity.MSG_LOAD_LOCAL_RESULT);
				}
			}.start();
			break;
		case ClassificationEntryActivity.MSG_LOAD_SERVER:
			new Thread() {
				public void run() {
					activity.manager.loadTimeStampFromLocal();
					boolean fresh = activity.manager.loadFromServer();
					// When the server call returns false or the tree it gave is not valid, the
					// local file is read, so a tree saved earlier can still be shown.
					if (!fresh || !activity.manager.isDataValid()) {
						activity.manager.loadFromLocal();
					} else {
						// The download time is stored only when the server call returned true and
						// its tree is valid.
						activity.getSharedPreferences(activity.getString(activity.res.getstring("prefs_iqiyoo")), Context.MODE_PRIVATE).edit()
								.putLong("classification_download_time", System.currentTimeMillis()).commit();
					}
					sendEmptyMessage(ClassificationEntryActivity.MSG_LOAD_SERVER_RESULT);
				}
			}.start();
			break;
		case ClassificationEntryActivity.MSG_LOAD_LOCAL_RESULT:
			if (activity.manager.isDataValid()) {
				activity.show();
			} else {
				// Only the local result escalates to the server, and the server result never loops
				// back, so a failing server ends at retry.
				sendEmptyMessage(ClassificationEntryActivity.MSG_LOAD_SERVER);
			}
			break;
		case ClassificationEntryActivity.MSG_LOAD_SERVER_RESULT:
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
