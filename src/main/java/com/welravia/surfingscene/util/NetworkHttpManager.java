/*
 * Static checks of the device's connection state through Android system services. Nothing is
 * cached, so each call queries the current network.
 */
package com.welravia.surfingscene.util;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

/**
 * 网络是否畅通的工具类
 * 
 */
public class NetworkHttpManager {

	/**
	 * 网络是否可用
	 */
	public static boolean isNetworkAvailable(Activity mActivity) {
		boolean flag = false;
		ConnectivityManager manager = (ConnectivityManager) mActivity
				.getApplicationContext().getSystemService(
						mActivity.CONNECTIVITY_SERVICE);
		// Any active network counts as available whether or not it is connected; only a null
		// result gives false.
		NetworkInfo manage = manager.getActiveNetworkInfo();
		if (manage != null) {
			flag = true;
		}
		return flag;

	}

	/**
	 * Wifi是否可用
	 */
	public static boolean isWiFiActive(Context inContext) {
		Context context = inContext.getApplicationContext();
		ConnectivityManager connectivity = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivity != null) {
			NetworkInfo[] info = connectivity.getAllNetworkInfo();
			if (info != null) {
				// Returns on the first Wi-Fi entry that is connected; a null service, a null array
				// or no connected Wi-Fi gives false.
				for (int i = 0; i < info.length; i++) {
					if (info[i].getType() == ConnectivityManager.TYPE_WIFI) {
						if (info[i].isConnected()) {
							return true;
						}
					}
				}
			}
		}
		return false;
	}

	public static boolean isChinaNetWifi(Context inContext) {

		WifiManager wifiManager = (WifiManager) inContext
				.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifiManager.getConnectionInfo();
		String curssid = info.getSSID();
		// An exact match after lowercasing: "CHINANET" matches, but a longer name containing it
		// does not.
		return (curssid.toLowerCase().equals("chinanet"));
	}

	/**
	 * 是否为wap模式
	 * 
	 * @return 返回为true则代表当前时wap网络,返回为false时代表为net网络
	 */
	public static boolean isWap() {
		boolean iswap = false;
		// Any default proxy host is taken to mean WAP; with no proxy the connection counts as net.
		String apn = Proxy.getDefaultHost();
		if (apn != null) {
			iswap = true;
		}
		return iswap;
	}
}
