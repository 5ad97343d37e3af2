/*
 * Sends HTTP GET and POST requests and returns the response body as a string; it also checks
 * whether the device has a connected network. The Apache-client methods build a fresh
 * DefaultHttpClient on every call and throw an Exception whose message is the status code for any
 * status other than 200. The map-based postHttpString uses HttpURLConnection instead and signals
 * failure through its return value: empty for a non-200 status, CONN_ERROR or TIME_OUT when an
 * exception is caught. New_postHttpString returns null on any failure. No state is kept between
 * calls.
 */
package com.yl.android.sdk.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.params.ClientPNames;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

public class HttpConnect {

	private static final int BUFFER_SIZE = 1024 * 4;

	private static final int DEFAULT_TIMEOUT = 15000;

	private static final int DEFAULT_BITMAP_TIMEOUT = 10000;

	/**
	 * Only exactly 200 counts as success, so any other 2xx status (for example 201) takes the
	 * failure path in every request method.
	 */
	private static final int HTTP_STATE_OK = 200;
	// 网络错误返回代码
	public static final String CONN_ERROR = "0";
	// 连接超时
	public static final String TIME_OUT = "1";
	// 默认编码
	public static final String ENCODING = "UTF-8";

	/**
	 * 判断是否有网络
	 * */
	public static boolean isNetWorkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getActiveNetworkInfo();
		// getActiveNetworkInfo gives null when no network is active, so the null check must come
		// first.
		return ni != null && ni.isConnected();
	}

	/**
	 * post请求生成并获得String
	 */
	public static String postHttpString(String url,
			List<NameValuePair> list, List<Header> headers, int timeout)
			throws Exception {

		if (list != null) {
			for (NameValuePair valuePair : list) {
			}
		}
		if (headers != null) {
			for (Header h : headers) {
			}
		}

		// A new client per call means no connections or cookies are reused between requests.
		// Timeouts are applied only when positive, so 0 or a negative value leaves the client
		// defaults.
		HttpClient httpclient = new DefaultHttpClient();
		if (timeout > 0) {
			httpclient.getParams().setIntParameter(
					HttpConnectionParams.CONNECTION_TIMEOUT, timeout);
			httpclient.getParams().setIntParameter(
					HttpConnectionParams.SO_TIMEOUT, timeout);
		}
		// The headers are set as the client's default headers, so they go out with the request
		// built below.
		if (headers != null)
			httpclient.getParams().setParameter(ClientPNames.DEFAULT_HEADERS,
					headers);

		HttpPost httppost = new HttpPost(url);
		// The form pairs are encoded as UTF-8; with a null list the POST is sent without a body.
		if (list != null)
			httppost.setEntity(new UrlEncodedFormEntity(list, "utf-8"));

		HttpResponse response = httpclient.execute(httppost);

		int statuscode = response.getStatusLine().getStatusCode();
		// For example, a 404 response throws an Exception whose message is "404"; the body is not
		// read.
		if (statuscode != HTTP_STATE_OK)
			throw new Exception(statuscode + "");
		return EntityUtils.toString(response.getEntity());

	}

	/**
	 * post请求生成并获得String
	 */
	public static String postHttpString(String url,
			List<NameValuePair> list, int timeout) throws Exception {
		// Passes null headers, so only the timeout is configured.
		return postHttpString(url, list, null, timeout);
	}

	/**
	 * post请求生成并获得String
	 */
	public static String postHttpString(String url,
			List<NameValuePair> list) throws Exception {
		// Uses DEFAULT_TIMEOUT, 15000 ms, for both the connect and the read timeout.
		return postHttpString(url, list, null, DEFAULT_TIMEOUT);
	}

	/**
	 * get请求生成并获得String
	 */
	public static String getHttpString(String url, List<Header> headers,
			int timeout) throws Exception {
		Log.d("test", url);
		HttpClient httpclient = new DefaultHttpClient();
		if (timeout > 0) {
			httpclient.getParams().setIntParameter(
					HttpConnectionParams.CONNECTION_TIMEOUT, timeout);
			httpclient.getParams().setIntParameter(
					HttpConnectionParams.SO_TIMEOUT, timeout);
		}
		if (headers != null)
			httpclient.getParams().setParameter(ClientPNames.DEFAULT_HEADERS,
					headers);

		HttpGet httpget = new HttpGet(url);

		// Any I/O or timeout failure propagates to the caller as an exception.
		HttpResponse response = httpclient.execute(httpget);
		int statuscode = response.getStatusLine().getStatusCode();
		if (statuscode != HTTP_STATE_OK)
			throw new Exception(statuscode + "");
		String s = EntityUtils.toString(response.getEntity());
		Log.d("test", s);
		return s;
	}

	/**
	 * get请求生成并获得String
	 */
	public static String getHttpString(String url, int timeout)
			throws Exception {

		return getHttpString(url, null, timeout);
	}

	/**
	 * get请求生成并获得String
	 */
	public static String getHttpString(String url) throws Exception {

		// Uses no extra headers and the 15000 ms default timeout.
		return getHttpString(url, null, DEFAULT_TIMEOUT);
	}

	/**
	 * Each pair gets a leading "&", then the first one is stripped. For example, {a=1, b=x y}
	 * builds "&a=1&b=x+y" and returns "a=1&b=x+y". Because keys and values are URL-encoded, the
	 * first "&" is always the leading one. A null value becomes "null", and a null or empty map
	 * gives "".
	 */
	public static String initParmas(Map<String, String> parmas) throws UnsupportedEncodingException {
		String parma = "";
		if (parmas != null && parmas.size() > 0) {
			for (String key : parmas.keySet()) {
				String value = parmas.get(key);
				parma += "&" + URLEncoder.encode(key, ENCODING) + "=" + URLEncoder.encode(String.valueOf(value), ENCODING);
			}
		}
		return parma.replaceFirst("&", "");
	}

	/**
	 * 从输入流读取
	 * */
	public static byte[] readInputStream(java.io.InputStream inStream)
			throws Exception {
		ByteArrayOutputStream outStream = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len = 0;
		// Copies chunks until read returns -1 at end of stream, then closes the stream it was
		// given.
		while ((len = inStream.read(buffer)) != -1) {
			outStream.write(buffer, 0, len);
		}
		inStream.close();
		return outStream.toByteArray();
	}

	/**
	 * 组包提交post 返回String 0 网络连接错误 1 连接超时
	 * */
	public static String postHttpString(String url,
			Map<String, String> parmas) {
		// Stays empty when the status is not 200, so callers can tell that case apart from the "0"
		// and "1" codes.
		String result = "";
		HttpURLConnection conn = null;
		InputStream inStream = null;
		try {
			String param = initParmas(parmas);
			Log.e("xmf", "----ulr----" + url + "?" + param);
			URL my_url = new URL(url);
			conn = (HttpURLConnection) my_url.openConnection();
			// Output must be enabled before getOutputStream can be called to send the form body.
			conn.setDoOutput(true);
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			conn.setRequestMethod("POST"); // 指定POST请求
			byte[] bypes = param.getBytes();
			long startTime = System
					.currentTimeMillis();
			conn.getOutputStream().write(bypes);
			Log.e("result", " conn.getResponseCode() 0 = ");
			// The first getResponseCode call completes the request; later calls return the same
			// code.
			Log.e("result", " conn.getResponseCode() 1 = "
					+ conn.getResponseCode());
			Log.e("result", " conn.getResponseCode() 2= ");
			if (conn.getResponseCode() == HTTP_STATE_OK) {
				long endTime = System
						.currentTimeMillis();
				Log.e("sjp", "----ulr----" + url + "?" + param
						+ "--time is:" + (endTime - startTime) + "---ok---");
				inStream = conn.getInputStream();
				byte[] data = readInputStream(inStream);
				// The bytes are decoded with the platform default charset, not ENCODING.
				result = new String(data);
			} else {
				long endTime = System
						.currentTimeMillis();
				Log.e("sjp", "----ulr----" + url + "?" + param
						+ "--time is:" + (endTime - startTime) + "--shibai---");
				Log.e("result",
						" conn.getResponseCode()  = " + conn.getResponseCode());
			}
		} catch (ConnectTimeoutException e) {
			// Only an exception of this type maps to TIME_OUT; every other exception falls through
			// to CONN_ERROR below.
			result = TIME_OUT;
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
			result = CONN_ERROR;
			Log.e("result", "catch  Exception  " + e);
		} finally {
			// Both cleanups run whether the request succeeded or not; an IOException while closing
			// is ignored, so the result set above is still returned.
			try {
				if (conn != null) {
					conn.disconnect();
				}
				if (inStream != null) {
					inStream.close();
				}
			} catch (IOException e) {

			}
		}
		Log.e("xmf", "----result----"+result);
		return result;
	}
	public static String MyPost(String url,Map<String, String> params){
		
		// Delegates to the HttpURLConnection variant, so it returns the same "", "0" and "1"
		// values.
		return 	postHttpString(url, params);
	} 
	
	public static String New_postHttpString(String url,
			Map<String, String> parmas) {
		String result = null;
		// Connect and read timeouts here are 30 seconds each, double the other methods.
		DefaultHttpClient httpClient = new DefaultHttpClient();
		httpClient.getParams().setIntParameter(
				HttpConnectionParams.CONNECTION_TIMEOUT, 30 * 1000);
		httpClient.getParams().setIntParameter(HttpConnectionParams.SO_TIMEOUT,
				30 * 1000);
		HttpPost httpPost = new HttpPost(url);
		List<BasicNameValuePair> p_params = new ArrayList<BasicNameValuePair>();
		// A null map leaves the list empty, so an empty form body is posted.
		if (parmas != null) {
			for (Map.Entry<String, String> entry : parmas.entrySet()) {
				p_params.add(new BasicNameValuePair(entry.getKey(), entry
						.getValue()));
			}
		}
		try {
			UrlEncodedFormEntity p_entity = new UrlEncodedFormEntity(p_params,
					ENCODING);
			httpPost.setEntity(p_entity);
			HttpResponse resp = httpClient.execute(httpPost);
			int statuscode = resp.getStatusLine().getStatusCode();
			Log.e("xmf", "返回码："+statuscode);
			// A non-200 status leaves result null, the same value returned when an exception is
			// caught below.
			if (statuscode == HTTP_STATE_OK) {
				result = EntityUtils.toString(resp.getEntity());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		Log.d("test", String.valueOf(result));
		return result;
	}
}
