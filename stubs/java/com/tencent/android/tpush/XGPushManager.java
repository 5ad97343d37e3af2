/*
 * Stand-in for the Tencent XG push SDK (com.tencent.android.tpush), which can't be had: only the members the
 * app calls. registerPush makes (once) and keeps a device token on this machine and hands it to the callback;
 * no push service is reached.
 */
package com.tencent.android.tpush;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class XGPushManager {

	private static final String PREFS = "xg_push_stand_in";

	/** The device token of this installation. */
	public static String getToken(Context context) {
		SharedPreferences p = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		String token = p.getString("token", null);
		if (token == null) {
			token = UUID.randomUUID().toString().replace("-", "");
			p.edit().putString("token", token).commit();
		}
		return token;
	}

	public static void registerPush(Context context, XGIOperateCallback callback) {
		registerPush(context, null, callback);
	}

	/** Binds the token to an account (null: none). */
	public static void registerPush(Context context, String account, XGIOperateCallback callback) {
		context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString("account", account).commit();
		if (callback != null) {
			callback.onSuccess(getToken(context), 0);
		}
	}

	public static void unregisterPush(Context context) {
		context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().remove("account").commit();
	}

	/** The click that opened this activity from a notification; the stand-in shows none, so null. */
	public static XGPushClickedResult onActivityStarted(Activity activity) {
		return null;
	}
}
