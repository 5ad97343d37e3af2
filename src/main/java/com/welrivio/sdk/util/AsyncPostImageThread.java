/*
 * Posts the name-value pairs to a URL on its own thread and delivers the image answer through
 * HttpHandler's image message. The pairs list is kept by reference, so it is read when the thread
 * runs, not when it is built.
 */
package com.welrivio.sdk.util;

import java.util.List;

import com.welrivio.sdk.interf.OnHttpImageRequestResult;

/** Runs Http.httpPostImage off the main thread and posts the image back. */
class AsyncPostImageThread extends Thread {
	private final String url;
	private final List nameValuePairs;
	private final OnHttpImageRequestResult requestResult;

	AsyncPostImageThread(String url, List nameValuePairs, OnHttpImageRequestResult requestResult) {
		this.url = url;
		this.nameValuePairs = nameValuePairs;
		this.requestResult = requestResult;
	}

	@Override
	public void run() {
		HttpHandler.post(HttpHandler.MSG_HTTP_IMAGE_RESULT, requestResult, Http.httpPostImage(url, nameValuePairs));
	}
}
