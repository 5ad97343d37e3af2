/*
 * Fetches an image for a URL on its own thread and passes the result to HttpHandler as an image
 * message. With a null listener the fetch still runs but nothing is delivered.
 */
package com.welrivio.sdk.util;

import com.welrivio.sdk.interf.OnHttpImageRequestResult;

/** Runs Http.httpRequestImage off the main thread and posts the image back. */
class AsyncImageThread extends Thread {
	private final String url;
	private final OnHttpImageRequestResult requestResult;

	AsyncImageThread(String url, OnHttpImageRequestResult requestResult) {
		this.url = url;
		this.requestResult = requestResult;
	}

	@Override
	public void run() {
		HttpHandler.post(HttpHandler.MSG_HTTP_IMAGE_RESULT, requestResult, Http.httpRequestImage(url));
	}
}
