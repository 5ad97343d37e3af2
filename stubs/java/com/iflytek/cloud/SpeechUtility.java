// Stand-in for the iFlytek speech SDK (com.iflytek.cloud): only the members this app calls.
package com.iflytek.cloud;

import android.content.Context;

/** Registers the app ("appid=..."); the stand-in checks nothing with the vendor. */
public class SpeechUtility {

	private static SpeechUtility sUtility;

	private SpeechUtility() {
	}

	public static synchronized SpeechUtility createUtility(Context context, String params) {
		sUtility = new SpeechUtility();
		return sUtility;
	}
}
