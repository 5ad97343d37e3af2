/*
 * Turns an HTTP text callback into Subject.onBookHttpResult, passing the raw reply through, null
 * included.
 */
package com.welrivio.sdk.data;

import com.welrivio.sdk.interf.OnHttpRequestResult;

/** Hands the reply of a subject's book list to the subject. */
class SubjectBooksResult implements OnHttpRequestResult {
	private final Subject subject;

	SubjectBooksResult(Subject subject) {
		this.subject = subject;
	}

	@Override
	public void onHttpRequestResult(String recvData) {
		subject.onBookHttpResult(recvData);
	}
}
