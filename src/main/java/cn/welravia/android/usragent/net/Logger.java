/*
 * Wraps android.util.Log so that every level is written only while debugMode is true, with
 * UsrAgent as the default tag. log routes to debug, and print routes to info. The other public
 * switches are mutable statics read elsewhere, with no synchronization.
 */
package cn.welravia.android.usragent.net;

import android.util.Log;

/**
 * 日志与开关：agentSwitch为用户行为日志记录总开关，enabled为后台任务与自定义事件开关，
 * debugMode为调试输出开关，jhSwitch随崩溃与错误记录一起上报。
 */
public final class Logger {
	private static final String TAG = "UsrAgent";

	public static boolean enabled = true;
	public static boolean agentSwitch = true;
	/**
	 * Off by default, so nothing reaches logcat until this is set.
	 */
	public static boolean debugMode = false;
	/**
	 * Held as a string, not a boolean, and only carried along with crash and error records.
	 */
	public static String jhSwitch = "0";

	private Logger() {
	}

	public static void verbose(String msg) {
		verbose(TAG, msg);
	}

	public static void verbose(String tag, String msg) {
		if (debugMode) Log.v(tag, msg);
	}

	public static void debug(String msg) {
		debug(TAG, msg);
	}

	public static void debug(String tag, String msg) {
		if (debugMode) Log.d(tag, msg);
	}

	public static void info(String msg) {
		info(TAG, msg);
	}

	public static void info(String tag, String msg) {
		if (debugMode) Log.i(tag, msg);
	}

	public static void warn(String msg) {
		warn(TAG, msg);
	}

	public static void warn(String tag, String msg) {
		if (debugMode) Log.w(tag, msg);
	}

	public static void error(String msg) {
		error(TAG, msg);
	}

	public static void error(String tag, String msg) {
		if (debugMode) Log.e(tag, msg);
	}

	/**
	 * Gives the same output as debug with the given tag.
	 */
	public static void log(String tag, String msg) {
		debug(tag, msg);
	}

	public static void print(String msg) {
		print(TAG, msg);
	}

	public static void print(String tag, String msg) {
		info(tag, msg);
	}
}
