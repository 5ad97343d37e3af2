// Stand-in for the Baidu app-union ad SDK (com.baidu.ops), an outside ad service: it fetches and shows no
// ads. Only the members this app calls. See README "Stand-ins".
package com.baidu.ops.appunion.sdk;

import android.content.Context;

public class AppUnionSDK {

	private static AppUnionSDK sInstance;

	private AppUnionSDK() {
	}

	public static synchronized AppUnionSDK getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new AppUnionSDK();
		}
		return sInstance;
	}

	public void initSdk() {
	}

	public void quitSdk() {
	}
}
