/*
 * Runs Http.httpRequestImage on its own thread and posts the result to the reader's handler with
 * the picture index as arg1, so the handler can tell which chapter picture came back.
 */
package com.welrivio.sdk.activity;

import com.welrivio.sdk.util.Http;

/** Downloads a picture of the chapter and hands it to the reader (message 2, arg1 its index). */
class ImageDownloadThread extends Thread {
	private final ReaderActivity activity;
	private final String url;
	private final int index;

	ImageDownloadThread(ReaderActivity activity, String url, int index) {
		this.activity = activity;
		this.url = url;
		this.index = index;
	}

	@Override
	public void run() {
		activity.handler.obtainMessage(ReaderActivity.MSG_IMAGE_DOWNLOADED, index, 0, Http.httpRequestImage(url)).sendToTarget();
	}
}
