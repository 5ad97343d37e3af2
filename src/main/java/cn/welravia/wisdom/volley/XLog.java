/*
 * Debug logging for network requests; String.valueOf turns a null message into the text "null"
 * before it reaches Log.d.
 */
package cn.welravia.wisdom.volley;

/**
 * 网络请求的日志
 */
public class XLog {

	public static void d(String tag, String msg) {
		android.util.Log.d(tag, String.valueOf(msg));
	}
}
