// Stand-in for the iFlytek speech SDK (com.iflytek.cloud), which needs the vendor's native engine and cloud
// service: only the members this app calls. See README "Stand-ins".
package com.iflytek.cloud;

/** Told once the synthesizer is ready (code 0) or failed. */
public interface InitListener {
	void onInit(int code);
}
