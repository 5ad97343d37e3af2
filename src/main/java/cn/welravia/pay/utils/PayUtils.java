/*
 * Reads and writes the pay module's private SharedPreferences file icity_pay under fixed keys. The
 * getters return an empty string when a key is unset.
 */
package cn.welravia.pay.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 充值模块的本地存储：登录手机号、充值手机号、最近的订单号。取不到时返回空串。
 */
public class PayUtils {

	private static final String PREF = "icity_pay";

	private static SharedPreferences pref(Context context) {
		return context.getSharedPreferences(PREF, Context.MODE_PRIVATE);
	}

	public static void SaveLoginPhone(Context context, String phone) {
		// commit writes synchronously on the calling thread, and its boolean result is ignored.
		pref(context).edit().putString("login_phone", phone).commit();
	}

	public static String getLoginPhone(Context context) {
		return pref(context).getString("login_phone", "");
	}

	/**
	 * Returns an empty string unless some other code has stored buyer_phone.
	 */
	public static String getBuyerPhone(Context context) {
		return pref(context).getString("buyer_phone", "");
	}

	public static void SaveOrderId(Context context, String orderId) {
		pref(context).edit().putString("order_id", orderId).commit();
	}

	public static String getOrderId(Context context) {
		return pref(context).getString("order_id", "");
	}
}
