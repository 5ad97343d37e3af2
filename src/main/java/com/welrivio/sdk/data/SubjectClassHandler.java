package com.welrivio.sdk.data;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * SubjectClass's handler: message 0 brings the icon read from disk; with none there, the icon is
 * fetched from the server instead.
 */
class SubjectClassHandler extends Handler {
	/**
	 * The main-thread half of loading a subject class icon. SubjectClassIconLoadThread posts the
	 * decoded bitmap, or null, as MSG_LOAD_COVER_FROM_LOCAL_RESULT. This handler then either keeps
	 * the bitmap and notifies the listener, or falls back to loadIconFromHttp.
	 */
	private final SubjectClass subjectClass;

	SubjectClassHandler(SubjectClass subjectClass) {
		super(Looper.getMainLooper());
		this.subjectClass = subjectClass;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what != SubjectClass.MSG_LOAD_COVER_FROM_LOCAL_RESULT) {
			return;
		}
		Bitmap bitmap = (Bitmap) msg.obj;
		// A null means the file was missing or could not be decoded; the listener is not called on
		// this path.
		if (bitmap == null) {
			subjectClass.loadIconFromHttp();
		} else {
			subjectClass.icon = bitmap;
			if (subjectClass.onHttpImageRequestResult != null) {
				subjectClass.onHttpImageRequestResult.onHttpRequestResult(bitmap);
			}
		}
	}
}
