/*
 * Appends URL-encoded key-value pairs to a URL's query string, null values becoming empty.
 */
package cn.welravia.wisdom.volley;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Volley请求的辅助方法
 */
public class VolleyUtils {

	/** 把参数（URL编码后）拼到url的查询串上 */
	public static String appendUrlParams(String url, Map<String, String> params) {
		StringBuilder sb = new StringBuilder(url);
		// The first separator depends on whether a query already exists, so "a?x=1" with {k: "a
		// b"} gives "a?x=1&k=a+b".
		char sep = url.contains("?") ? '&' : '?';
		for (Map.Entry<String, String> e : params.entrySet()) {
			sb.append(sep).append(encode(e.getKey())).append('=').append(encode(e.getValue()));
			sep = '&';
		}
		return sb.toString();
	}

	private static String encode(String s) {
		try {
			return URLEncoder.encode(s == null ? "" : s, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return s;
		}
	}
}
