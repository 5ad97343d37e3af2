/*
 * Closes any Closeable, ignoring null and swallowing every exception from close, so it can sit in
 * a finally block.
 */
package cn.welravia.external.trafficbroadcast.tool;

import java.io.Closeable;

/**
 * 流工具：关闭时忽略异常。
 */
public class StreamUtil {

	public static void closeSilently(Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (Exception e) {
				// nothing to do when a close fails
			}
		}
	}
}
