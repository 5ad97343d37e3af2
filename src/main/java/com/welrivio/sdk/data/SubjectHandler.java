/*
 * The main-thread end of SubjectCoverLoadThread. A decoded cover is kept on subject.image and
 * given to the listener, while null starts loadCoverFromHttp instead.
 */
package com.welrivio.sdk.data;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Subject's handler: message 0 brings the cover read from disk; with none there, the cover is
 * fetched from the server instead.
 */
class SubjectHandler extends Handler {
	private final Subject subject;

	SubjectHandler(Subject subject) {
		super(Looper.getMainLooper());
		this.subject = subject;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what != Subject.MSG_LOAD_COVER_RESULT) {
			return;
		}
		Bitmap bitmap = (Bitmap) msg.obj;
		// Null from the disk read leads to the HTTP load; the listener is not called on this path.
		if (bitmap == null) {
			subject.loadCoverFromHttp();
		} else {
			subject.image = bitmap;
			if (subject.onHttpImageRequestResult != null) {
				subject.onHttpImageRequestResult.onHttpRequestResult(bitmap);
			}
		}
	}
}
