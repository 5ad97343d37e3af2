/*
 * Two flags in shared preferences track the start-up city-list request. isSend reads false while
 * the request runs and true once it ends, and netTag records whether it succeeded. Both default to
 * false and outlive the process, so WelcomeActivity clears isSend again at each start.
 */
package cn.welravia.wisdom.city.changecity;

import android.content.Context;

import cn.welravia.wisdom.tools.SharedPreferencesUtil;

/**
 * 城市列表请求的状态：启动页发出城市列表请求并在结束时置 isSend；请求成功则置 netTag，城市选择页直接读本地缓存。
 */
public class ChangeCityUtil {

	private static final String K_CITY_REQUEST_NET_TAG = "k_city_request_net_tag";
	private static final String K_CITY_IS_SEND = "k_city_is_send";

	/** 城市列表最近一次网络请求是否成功 */
	public static boolean getCityRequestNetTag(Context context) {
		return SharedPreferencesUtil.getBoolean(context, K_CITY_REQUEST_NET_TAG, false);
	}

	public static void setCityRequestNetTag(Context context, Boolean tag) {
		SharedPreferencesUtil.setBoolean(context, K_CITY_REQUEST_NET_TAG, tag);
	}

	/** 启动时的城市列表请求是否已经结束 */
	public static boolean getCityIsSend(Context context) {
		return SharedPreferencesUtil.getBoolean(context, K_CITY_IS_SEND, false);
	}

	public static void setCityIsSend(Context context, Boolean send) {
		SharedPreferencesUtil.setBoolean(context, K_CITY_IS_SEND, send);
	}
}
