package com.welravia.android.api;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for the camera gateway SDK's REST client (the maker's separate gateway SDK, which can't be had):
 * posts the method name, the app key, a time stamp, the request's parameters and a signature (MD5 of the
 * secret, the sorted names and values, and the secret) as a form to the gateway's router URL, and reads the
 * JSON answer into the request's response type by field name.
 */
public class RestClient implements FFCSClient {

	private static final int TIMEOUT = 15000;

	private final String serverUrl;
	private final String appKey;
	private final String appSecret;

	public RestClient(String serverUrl, String appKey, String appSecret, Context context) {
		this.serverUrl = serverUrl;
		this.appKey = appKey == null ? "" : appKey;
		this.appSecret = appSecret == null ? "" : appSecret;
	}

	@Override
	public <T extends FFCSResponse> T execute(FFCSRequest<T> request) throws ApiRuleException {
		request.check();
		Map<String, String> params = new TreeMap<String, String>();
		for (Map.Entry<String, String> e : request.getTextParams().entrySet()) {
			if (e.getValue() != null) {
				params.put(e.getKey(), e.getValue());
			}
		}
		Long ts = request.getTimestamp();
		params.put("method", request.getApiMethodName());
		params.put("appKey", appKey);
		params.put("format", "json");
		params.put("v", "1.0");
		params.put("timestamp", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
				.format(new Date(ts == null ? System.currentTimeMillis() : ts)));
		params.put("sign", sign(params, appSecret));
		try {
			String json = post(form(params));
			return new Gson().fromJson(json, request.getResponseClass());
		} catch (IOException | JsonSyntaxException e) {
			throw new ApiRuleException(request.getApiMethodName() + ": " + e.getMessage(), e);
		}
	}

	/** MD5 (upper-case hex) of secret + each name and value in name order + secret. */
	static String sign(Map<String, String> sorted, String secret) {
		StringBuilder sb = new StringBuilder(secret);
		for (Map.Entry<String, String> e : sorted.entrySet()) {
			sb.append(e.getKey()).append(e.getValue());
		}
		sb.append(secret);
		try {
			byte[] d = MessageDigest.getInstance("MD5").digest(sb.toString().getBytes(StandardCharsets.UTF_8));
			StringBuilder hex = new StringBuilder();
			for (byte b : d) {
				hex.append(String.format("%02X", b));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	private static String form(Map<String, String> params) throws IOException {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> e : params.entrySet()) {
			if (sb.length() > 0) {
				sb.append('&');
			}
			sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
					.append(URLEncoder.encode(e.getValue(), "UTF-8"));
		}
		return sb.toString();
	}

	private String post(String body) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(serverUrl).openConnection();
		try {
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			try (OutputStream out = conn.getOutputStream()) {
				out.write(body.getBytes(StandardCharsets.UTF_8));
			}
			int code = conn.getResponseCode();
			if (code != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + code);
			}
			try (InputStream in = conn.getInputStream()) {
				ByteArrayOutputStream buf = new ByteArrayOutputStream();
				byte[] b = new byte[8192];
				int n;
				while ((n = in.read(b)) > 0) {
					buf.write(b, 0, n);
				}
				return new String(buf.toByteArray(), StandardCharsets.UTF_8);
			}
		} finally {
			conn.disconnect();
		}
	}
}
