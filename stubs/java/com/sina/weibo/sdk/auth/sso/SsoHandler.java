// Stand-in for the Sina Weibo SDK's single sign-on handler (the SDK is not served by Maven Central).
// Only the member the app calls: the activity result of a Weibo login is handed to it; with no Weibo
// client on the device there is no login in progress, so nothing is pending.
package com.sina.weibo.sdk.auth.sso;

import android.content.Intent;

public class SsoHandler {

	/** Receives the result of the Weibo login activity. */
	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
	}
}
