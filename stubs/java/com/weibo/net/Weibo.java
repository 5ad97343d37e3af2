package com.weibo.net;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for the old Sina Weibo SDK (com.weibo.net): the sign-in service and its API can't be
 * had here, so authorizing and every request answer that the service is not available.
 */
public class Weibo {

	private static Weibo instance;

	public static synchronized Weibo getInstance() {
		if (instance == null) {
			instance = new Weibo();
		}
		return instance;
	}

	public void authorize(Activity activity, WeiboDialogListener listener) {
		// The listener hears the error at once, before authorize returns; the SDK reports only
		// when its sign-in dialog closes.
		listener.onWeiboException(new WeiboException("新浪微博服务不可用"));
	}

	public void request(Context context, String api, String token, String page,
			AsyncWeiboRunner.RequestListener listener) {
		listener.onError(new WeiboException("新浪微博服务不可用"));
	}
}
