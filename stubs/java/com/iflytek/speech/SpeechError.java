// Stand-in for the older iFlytek speech SDK (com.iflytek.speech): only the members this app calls.
package com.iflytek.speech;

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
