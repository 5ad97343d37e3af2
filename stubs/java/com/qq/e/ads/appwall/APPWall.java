// Stand-in for the GDT ad SDK (com.qq.e), an outside ad service: it fetches and shows no ads. Only the
// members this app calls. See README "Stand-ins".
package com.qq.e.ads.appwall;

import android.app.Activity;

/** The app-recommendation wall; with no ad service there is nothing to show. */
public class APPWall {

	public APPWall(Activity activity, String appId, String posId) {
	}

	public void setScreenOrientation(int orientation) {
	}

	public void doShowAppWall() {
	}
}
