/*
 * Sends a blocking request for a URL on its own thread. Its string answer goes through
 * HttpHandler, so the listener gets it on the main thread. If the listener is null, the request
 * still runs but the answer is dropped.
 */
package com.welrivio.sdk.util;

import com.welrivio.sdk.interf.OnHttpRequestResult;

/** Runs Http.httpRequest off the main thread and posts its answer back. */
class AsyncGetThread extends Thread {
	private final String url;
	private final OnHttpRequestResult requestResult;

	AsyncGetThread(String url, OnHttpRequestResult requestResult) {
		this.url = url;
		this.requestResult = requestResult;
	}

	@Override
	public void run() {
		HttpHandler.post(HttpHandler.MSG_HTTP_RESULT, requestResult, Http.httpRequest(url));
	}
}
