/*
 * A background thread that decodes a subject's cover from the SDK root directory and posts it, or
 * null, to the subject's handler as MSG_LOAD_COVER_RESULT.
 */
package com.welrivio.sdk.data;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.welrivio.sdk.util.Configure;

import java.io.File;

/** Reads a subject's cached cover (recommendation/new_subject_image/&lt;id&gt;.iqijpg) off the main thread. */
class SubjectCoverLoadThread extends Thread {
	private final Subject subject;

	SubjectCoverLoadThread(Subject subject) {
		this.subject = subject;
	}

	@Override
	public void run() {
		String filename = Configure.getRootdir() + File.separator + "recommendation" + File.separator
				+ "new_subject_image" + File.separator + subject.identification + ".iqijpg";
		// Null when the file is absent or cannot be decoded; SubjectHandler then calls
		// loadCoverFromHttp.
		Bitmap bitmap = new File(filename).isFile() ? BitmapFactory.decodeFile(filename) : null;
		subject.handler.obtainMessage(Subject.MSG_LOAD_COVER_RESULT, bitmap).sendToTarget();
	}
}
