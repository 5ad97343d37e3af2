/*
 * Sends every message to android.util.Log under the single tag icity, so all app output can be
 * filtered by that one tag.
 */
package cn.welravia.tools;

/**
 * 日志工具：所有日志使用同一个标签输出
 */
public class Log {

	public static final String TAG = "icity";

	public static void d(String msg) {
		// String.valueOf turns a null message into the text null before it reaches
		// android.util.Log.
		android.util.Log.d(TAG, String.valueOf(msg));
	}

	public static void i(String msg) {
		android.util.Log.i(TAG, String.valueOf(msg));
	}

	public static void v(String msg) {
		android.util.Log.v(TAG, String.valueOf(msg));
	}

	public static void w(String msg) {
		android.util.Log.w(TAG, String.valueOf(msg));
	}

	public static void e(String msg) {
		android.util.Log.e(TAG, String.valueOf(msg));
	}

	public static void e(String msg, Throwable tr) {
		android.util.Log.e(TAG, String.valueOf(msg), tr);
	}
}
