/*
 * Logs everything under one shared tag, with the caller's tag put in front of the message. Info
 * lines are written only while DEBUG is true; errors are always written.
 */
package cn.welravia.wisdom.city.simico.kit.log;

import android.util.Log;

/**
 * simico 模块的日志
 */
public class TLog {

	public static final String LOG_TAG = "simico";

	/**
	 * Public and mutable, so any code can turn info logging off at runtime.
	 */
	public static boolean DEBUG = true;

	public static void log(String tag, String msg) {
		if (DEBUG) {
			Log.i(LOG_TAG, tag + " " + msg);
		}
	}

	public static void error(String msg) {
		// String.valueOf turns a null message into the text "null", so Log.e never gets null.
		Log.e(LOG_TAG, String.valueOf(msg));
	}

	public static void error(String tag, String msg) {
		Log.e(LOG_TAG, tag + " " + msg);
	}
}
