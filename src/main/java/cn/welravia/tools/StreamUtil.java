/*
 * Closes a stream or other Closeable. A null argument is ignored, and a failure on close is logged
 * as a warning instead of thrown.
 */
package cn.welravia.tools;

import java.io.Closeable;

/**
 * 流工具
 */
public class StreamUtil {

	public static void closeSilently(Closeable c) {
		if (c == null) {
			return;
		}
		try {
			c.close();
		} catch (Exception e) {
			Log.w("close: " + e);
		}
	}
}
