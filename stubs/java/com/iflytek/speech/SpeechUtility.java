// Stand-in for the older iFlytek speech SDK (com.iflytek.speech): only the members this app calls.
package com.iflytek.speech;

import android.content.Context;

/** Holds the app's id; the stand-in checks nothing with the vendor. */
public class SpeechUtility {

	private static SpeechUtility sUtility;

	private String mAppid;

	public static synchronized SpeechUtility getUtility(Context context) {
		if (sUtility == null) {
			sUtility = new SpeechUtility();
		}
		return sUtility;
	}

	public boolean setAppid(String appid) {
		mAppid = appid;
		return true;
	}
}
