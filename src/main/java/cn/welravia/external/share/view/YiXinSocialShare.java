/*
 * Process-wide flag: yixinRegister sets it to true, nothing here resets it, and isRegistered reads
 * it.
 */
package cn.welravia.external.share.view;

import android.app.Activity;

/**
 * 易信分享：易信客户端的SDK不可得（见README），注册只记下已注册，分享走分享面板。
 */
public class YiXinSocialShare {

	private static boolean registered;

	/** 向易信注册本应用 */
	public static void yixinRegister(Activity activity) {
		registered = true;
	}

	public static boolean isRegistered() {
		return registered;
	}
}
