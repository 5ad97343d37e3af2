/*
 * Sends one JSON request over HttpURLConnection and turns the reply into a BaseResp of the given
 * class. Call initParameter first, then executeV3, then release to disconnect; conn carries the
 * connection between those calls.
 */
package cn.welravia.wisdom.http;

import cn.welravia.wisdom.tools.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

/**
 * JSON 请求：请求体为 JSON 文本，返回 {result_code, result_desc, data}；result_code 作为状态
 * ("0" 为成功)，原始返回文本放在 httpResult 中。
 */
public class HttpRequestJson {

	private final String method;
	private final Class<? extends BaseResp> clazz;
	private String jsonBody;
	private String userAgent;
	private HttpURLConnection conn;

	public HttpRequestJson(String method, Class<? extends BaseResp> clazz) {
		this.method = method;
		this.clazz = clazz;
	}

	public void initParameter(String jsonBody, String userAgent) {
		this.jsonBody = jsonBody;
		this.userAgent = userAgent;
	}

	public BaseResp executeV3(String url) throws Exception {
		// newInstance needs an accessible no-arg constructor in clazz, otherwise executeV3 throws
		// before any network work.
		BaseResp resp = clazz.newInstance();
		conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(15000);
		conn.setReadTimeout(15000);
		conn.setRequestMethod(method.toUpperCase());
		conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
		if (userAgent != null) {
			conn.setRequestProperty("User-Agent", userAgent);
		}
		// The body is written only for POST; with any other method jsonBody is ignored.
		if (jsonBody != null && "POST".equalsIgnoreCase(method)) {
			conn.setDoOutput(true);
			OutputStream out = conn.getOutputStream();
			out.write(jsonBody.getBytes("UTF-8"));
			out.close();
		}
		// Any code other than 200, for example 404 or 500, yields status "-1" without reading a
		// body.
		if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
			resp.setStatus("-1");
			return resp;
		}
		InputStream in = conn.getInputStream();
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		byte[] b = new byte[4096];
		int n;
		while ((n = in.read(b)) > 0) {
			buf.write(b, 0, n);
		}
		in.close();
		String result = buf.toString("UTF-8");
		Log.i("HttpRequestJson " + url + " -> " + result);
		// Text that is not a JSON object makes this constructor throw, so executeV3 throws instead
		// of returning a status.
		JSONObject json = new JSONObject(result);
		// A reply with no result_code also becomes "-1"; the whole text is kept through setResult
		// for callers to parse.
		resp.setStatus(json.optString("result_code", "-1"));
		resp.setDesc(json.optString("result_desc"));
		resp.setResult(result);
		return resp;
	}

	public void release() {
		if (conn != null) {
			conn.disconnect();
			conn = null;
		}
	}
}
