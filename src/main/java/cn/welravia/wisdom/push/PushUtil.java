/*
 * Reads the push on/off preference through SharedPreferencesUtil, passing true as the default for
 * that key.
 */
package cn.welravia.wisdom.push;

import android.content.Context;

import cn.welravia.wisdom.tools.SharedPreferencesUtil;

/**
 * 推送设置
 */
public class PushUtil {

	/** 是否接收推送，默认接收 */
	private static final String K_PUSH_ENABLED = "k_push_enabled";

	public static boolean getPushEnabled(Context context) {
		return SharedPreferencesUtil.getBoolean(context, K_PUSH_ENABLED, true);
	}
}
