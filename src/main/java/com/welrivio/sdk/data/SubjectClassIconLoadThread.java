/*
 * A background thread that decodes a subject class icon from the SDK root directory and posts the
 * result, a bitmap or null, to SubjectClass's handler.
 */
package com.welrivio.sdk.data;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.welrivio.sdk.util.Configure;

import java.io.File;

/** Reads a subject class's cached icon (recommendation/subject_class_image/&lt;id&gt;.iqipng) off the main thread. */
class SubjectClassIconLoadThread extends Thread {
	private final SubjectClass subjectClass;

	SubjectClassIconLoadThread(SubjectClass subjectClass) {
		this.subjectClass = subjectClass;
	}

	@Override
	public void run() {
		String filename = Configure.getRootdir() + File.separator + "recommendation" + File.separator
				+ "subject_class_image" + File.separator + subjectClass.identification + ".iqipng";
		// decodeFile runs only for an existing regular file; a missing or undecodable file gives
		// null, and the handler then loads the icon over HTTP.
		Bitmap bitmap = new File(filename).isFile() ? BitmapFactory.decodeFile(filename) : null;
		// sendToTarget queues the result on the handler's looper, so the bitmap is handled there
		// rather than on this thread.
		subjectClass.handler.obtainMessage(SubjectClass.MSG_LOAD_COVER_FROM_LOCAL_RESULT, bitmap).sendToTarget();
	}
}
