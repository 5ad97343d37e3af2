/*
 * Lazily creates one shared instance under a class lock. authorize forwards the activity and
 * listener to Weibo.getInstance().authorize.
 */
package cn.welravia.external.nd.shoot.service;

import android.app.Activity;

import com.weibo.net.Weibo;
import com.weibo.net.WeiboDialogListener;

/**
 * 新浪微博：授权绑定账号。
 */
public class SinaWeibo {

	private static SinaWeibo instance;

	public static synchronized SinaWeibo getInstance() {
		if (instance == null) {
			instance = new SinaWeibo();
		}
		return instance;
	}

	public void authorize(Activity activity, WeiboDialogListener listener) {
		Weibo.getInstance().authorize(activity, listener);
	}
}
