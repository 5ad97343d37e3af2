// Stand-in for the older iFlytek speech SDK (com.iflytek.speech), which needs the vendor's speech service
// app: only the members this app calls. See README "Stand-ins".
package com.iflytek.speech;

/** Told once the synthesizer is ready (code 0) or failed. */
public interface InitListener {
	void onInit(int code);
}
