/*
 * Process-wide static settings: a channel with a built-in default that setChannel keeps when given
 * an empty value, a root folder that stays null until set, and a thirdId defaulting to "unknown".
 */
package com.welrivio.sdk.util;

import android.text.TextUtils;

public class Configure {
	private static String channel = "M2040002";

	private static String rootDir;
	private static String thirdId = "unknown";

	public static void setChannel(String subname) {
		if (!TextUtils.isEmpty(subname))
			channel = subname;
	}
	
	public static String getChannel(){
		return channel;
	}
	
	public static String getThirdId(){
	    return thirdId;
	}

	public static String getRootdir() {
		return rootDir;
	}

	public static void setRootDir(String dir) {
		rootDir = dir;
	}

	public static void setThirdId(String id) {
		thirdId = id;
	}
}
