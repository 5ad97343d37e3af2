/*
 * Posts the name-value pairs to a URL on its own thread and delivers the string answer on the main
 * thread through HttpHandler. The list is read when run starts, so changes made before then are
 * sent.
 */
package com.welrivio.sdk.util;

import java.util.List;

import com.welrivio.sdk.interf.OnHttpRequestResult;

/** Runs Http.httpPost off the main thread and posts its answer back. */
class AsyncPostThread extends Thread {
	private final String url;
	private final List nameValuePairs;
	private final OnHttpRequestResult requestResult;

	AsyncPostThread(String url, List nameValuePairs, OnHttpRequestResult requestResult) {
		this.url = url;
		this.nameValuePairs = nameValuePairs;
		this.requestResult = requestResult;
	}

	@Override
	public void run() {
		HttpHandler.post(HttpHandler.MSG_HTTP_RESULT, requestResult, Http.httpPost(url, nameValuePairs));
	}
}
