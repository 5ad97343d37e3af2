/*
 * Receives a downloaded subject cover, writes it to disk, stores it on subject.image and forwards
 * it to the subject's listener.
 */
package com.welrivio.sdk.data;

import android.graphics.Bitmap;

import com.welrivio.sdk.interf.OnHttpImageRequestResult;

/** A subject's cover from the server: cached on disk, kept, and handed to the subject's listener. */
class SubjectCoverResult implements OnHttpImageRequestResult {
	private final Subject subject;

	SubjectCoverResult(Subject subject) {
		this.subject = subject;
	}

	@Override
	public void onHttpRequestResult(Bitmap b) {
		// The bitmap is used as it came, even when null.
		subject.writeCover2Local(b);
		subject.image = b;
		if (subject.onHttpImageRequestResult != null) {
			subject.onHttpImageRequestResult.onHttpRequestResult(b);
		}
	}
}
