// Stand-in for the iFlytek speech SDK (com.iflytek.cloud): only the members this app calls.
package com.iflytek.cloud;

/** An error that ends a synthesis. */
public class SpeechError extends Exception {

	private final int mCode;

	public SpeechError(int code, String description) {
		super(description);
		mCode = code;
	}

	public int getErrorCode() {
		return mCode;
	}
}
