/*
 * Every d, i and w call logs to Android's log. While save2file is true and a root directory is
 * known, it also appends "tag: msg" as one line to log.txt.
 */
package com.welrivio.sdk.util;

import java.io.File;
import java.io.FileWriter;

/**
 * The SDK's log: writes through android.util.Log, and also appends to &lt;root&gt;/log.txt while
 * save2file is on (switched by a special search word).
 */
public class Log {
	public static boolean save2file = false;

	public static void d(String tag, String msg) {
		android.util.Log.d(tag, msg);
		toFile(tag, msg);
	}

	public static void i(String tag, String msg) {
		android.util.Log.i(tag, msg);
		toFile(tag, msg);
	}

	public static void w(String tag, String msg) {
		android.util.Log.w(tag, msg);
		toFile(tag, msg);
	}

	/**
	 * Synchronized, so lines written by different threads never mix inside the file. The file is
	 * opened in append mode on every call and closed at once.
	 */
	private static synchronized void toFile(String tag, String msg) {
		if (!save2file || Configure.getRootdir() == null) {
			return;
		}
		try {
			FileWriter writer = new FileWriter(Configure.getRootdir() + File.separator + "log.txt", true);
			writer.write(tag + ": " + msg + "\n");
			writer.close();
		} catch (Exception e) {
			// A failing write only prints its stack trace, so logging never throws back to the
			// caller.
			e.printStackTrace();
		}
	}
}
