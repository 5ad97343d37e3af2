/*
 * Static helper with no instances that fetches a URL with GET and returns the whole body as UTF-8
 * text, or null on failure.
 */
package com.welravia.zhcity.util;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 全球眼的 HTTP 工具。
 */
public final class GlobalEyeHelper {

	private static final int TIMEOUT = 20000;

	private GlobalEyeHelper() {
	}

	/**
	 * GET 请求，返回应答正文；出错或非 200 时返回 null。
	 */
	public static String doGet(String url) {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(TIMEOUT);
			connection.setReadTimeout(TIMEOUT);
			// getResponseCode sends the request, and any final code other than 200 gives null.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
			}
			in.close();
			// The body is fully buffered before decoding, so a multi-byte character split across
			// two reads still decodes correctly.
			return out.toString("UTF-8");
		} catch (IOException e) {
			Log.e(GlobalEyeHelper.class.getName(), String.valueOf(e));
			return null;
		} finally {
			if (connection != null) {
				// Runs on every path, including the early null return.
				connection.disconnect();
			}
		}
	}
}
