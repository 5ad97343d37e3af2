/*
 * Classifies the device's SIM operator and its active connection into int codes, and getConnectNet
 * combines them into a yes/no decision. Unknown operators and unrecognised or absent connections
 * come back as -1.
 */
package com.yl.android.sdk.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public class NetHelp {
	public static final int operatorNameMove = 1001;
	public static final int operatorNameLink = 1002;
	public static final int operatorNameTelecom = 1003;
	public static final int netType2G = 102;
	public static final int netType3G = 101;
	public static final int netTypeWIFI = 103;

	public static int getOperatorName(Context context) {

		int operatorName = -1;
		TelephonyManager telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		String operator = telephonyManager.getSimOperator();
		if (operator != null) {
			// Two operator codes map to operatorNameMove, and one each maps to operatorNameLink
			// and operatorNameTelecom; any other code, including an empty one, keeps -1.
			if ("46000".equals(operator) || "46002".equals(operator)) {
				operatorName = operatorNameMove;// 移动卡
			} else if ("46001".equals(operator)) {
				operatorName = operatorNameLink;// 联通卡
			} else if ("46003".equals(operator)) {
				operatorName = operatorNameTelecom; // 电信卡
			}
		}
		return operatorName;
	}

	/**
	 * 获取当前网络类型.返回类型 .103 WIFI,102 2G网络,101 3G网络
	 */
	public static int getNetworkType(Context mContext) {
		int netType = -1;

		ConnectivityManager cm = (ConnectivityManager) mContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo ni = cm.getActiveNetworkInfo();
		if (ni != null && ni.isConnected()) {
			int nType = ni.getType();
			if (nType == ConnectivityManager.TYPE_WIFI) {
				netType = netTypeWIFI;
			} else if (nType == ConnectivityManager.TYPE_MOBILE) {
				// Only the EDGE, GPRS and CDMA subtypes count as 2G. Every other mobile subtype is
				// reported as 3G, and connection types that are neither Wi-Fi nor mobile stay -1.
				if (ni
					.getSubtype() == TelephonyManager.NETWORK_TYPE_EDGE
					|| (ni != null && ni.getSubtype() == TelephonyManager.NETWORK_TYPE_GPRS)
					|| (ni != null && ni.getSubtype() == TelephonyManager.NETWORK_TYPE_CDMA)) {
					netType = netType2G;
				} else {
					netType = netType3G;
				}
			}
		}
		return netType;
	}

	/**
	 * 是否可以连接网络
	 */
	public static boolean getConnectNet(Context context) {

		boolean check = false;
		int netType = NetHelp.getNetworkType(context);

		// Wi-Fi always allows a connection and 2G never does. 3G allows one only for
		// operatorNameMove or operatorNameLink, and everything else, including no network, returns
		// false.
		if (NetHelp.netTypeWIFI == netType) {
			check = true;
		} else if (NetHelp.netType2G == netType) {
			check = false;
		} else if (NetHelp.netType3G == netType) {

			int operatorName = NetHelp.getOperatorName(context);
			if (NetHelp.operatorNameMove == operatorName
					|| NetHelp.operatorNameLink == operatorName) {
				check = true;
			} else {
				check = false;
			}
		}

		return check;

	}

}
