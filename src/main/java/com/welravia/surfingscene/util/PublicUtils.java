/*
 * Static helpers shared by the SDK: a switch between official and test access, the app key pair in
 * a private preferences file, the current network kind, and device identifiers. Each identifier
 * getter returns an empty string, not null or an exception, when the value is unavailable.
 */
package com.welravia.surfingscene.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import java.net.NetworkInterface;
import java.net.SocketException;

/**
 * 全景眼SDK的公共工具：接入环境开关、key保存、网络类型与终端标识。
 */
public class PublicUtils {

	/** 偏好文件名 */
	private static final String PREFS_NAME = "surfingscene";

	/** 是否接入正式环境 */
	public static boolean isOfficial = true;

	/** 网络类型：net */
	public static final int NET_TYPE_NET = 0;
	/** 网络类型：wap */
	public static final int NET_TYPE_WAP = 1;
	/** 网络类型：wifi */
	public static final int NET_TYPE_WIFI = 2;

	/**
	 * All reads and writes go through this one private file, so the keys that savekey writes are
	 * the ones getsharePreferences_String reads back.
	 */
	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * 保存接入的appkey和appSecret
	 */
	public static void savekey(Context context, String appkey, String appSecret) {
		// Both values go into one editor and one commit, so they are written together.
		prefs(context).edit().putString("appkey", appkey)
				.putString("appSecret", appSecret).commit();
	}

	public static String getsharePreferences_String(Context context, String key) {
		return prefs(context).getString(key, "");
	}

	public static boolean getsharePreferences_Boolean(Context context, String key) {
		// When the key was never stored, the default is the current isOfficial value, so changing
		// isOfficial changes what an absent key reads as.
		return prefs(context).getBoolean(key, isOfficial);
	}

	/**
	 * 当前网络类型：0 net，1 wap，2 wifi
	 */
	public static int netType(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Having no connectivity service and having no active network both count as net type 0.
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		if (info == null) {
			return NET_TYPE_NET;
		}
		if (info.getType() == ConnectivityManager.TYPE_WIFI) {
			return NET_TYPE_WIFI;
		}
		String apn = info.getExtraInfo();
		// A network other than wifi is wap when its extra info contains "wap" in any case, so
		// "XyzWAP" gives 1; anything else gives 0.
		if (apn != null && apn.toLowerCase().contains("wap")) {
			return NET_TYPE_WAP;
		}
		return NET_TYPE_NET;
	}

	public static String getmisi(Context context) {
		try {
			TelephonyManager tm = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			String imsi = tm == null ? null : tm.getSubscriberId();
			return imsi == null ? "" : imsi;
		} catch (SecurityException e) {
			return "";
		}
	}

	public static String getimei(Context context) {
		try {
			TelephonyManager tm = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			String imei = tm == null ? null : tm.getDeviceId();
			return imei == null ? "" : imei;
		} catch (SecurityException e) {
			return "";
		}
	}

	/**
	 * 本机wifi网卡(wlan0)的MAC地址；取不到时为空串
	 */
	public static String getMacAddress() {
		try {
			NetworkInterface ni = NetworkInterface.getByName("wlan0");
			byte[] mac = ni == null ? null : ni.getHardwareAddress();
			if (mac == null) {
				return "";
			}
			StringBuilder sb = new StringBuilder();
			for (byte b : mac) {
				if (sb.length() > 0) {
					sb.append(':');
				}
				// Each byte becomes two lower-case hex digits, with negative bytes shown as
				// unsigned, so {0x0a, (byte) 0xff} gives "0a:ff".
				sb.append(String.format("%02x", b));
			}
			return sb.toString();
		} catch (SocketException e) {
			return "";
		}
	}
}
