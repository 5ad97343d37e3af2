/*
 * Builds a GET HttpURLConnection for one fixed address, with 20-second connect and read timeouts;
 * the caller connects, reads and disconnects.
 */
package com.welravia.zhcity.net;

import android.content.Context;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 按地址打开 HTTP 连接（GET，带超时）。
 */
public class HttpConnectionWraper {

	private static final int TIMEOUT = 20000;

	private final String url;

	public HttpConnectionWraper(Context context, String url) {
		this.url = url;
	}

	public HttpURLConnection getConnection() throws IOException {
		// openConnection does not contact the server yet; that happens on the caller's first
		// connect or read.
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setConnectTimeout(TIMEOUT);
		connection.setReadTimeout(TIMEOUT);
		connection.setRequestMethod("GET");
		return connection;
	}
}
