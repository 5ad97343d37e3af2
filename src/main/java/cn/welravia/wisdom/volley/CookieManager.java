/*
 * Holds one process-wide session cookie in a volatile static field. Each response with a
 * Set-Cookie header overwrites it, and each new request-header map is built from its current
 * value.
 */
package cn.welravia.wisdom.volley;

import com.android.volley.NetworkResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * 保持会话：记下服务端Set-Cookie给出的session，之后的请求在Cookie头中带上它
 */
public class CookieManager {

	private static final String SET_COOKIE = "Set-Cookie";
	private static final String COOKIE = "Cookie";

	private static volatile String sessionCookie;

	/** 记下返回中的session cookie（只取"名=值"部分） */
	public static void responseCheckSessionCookie(NetworkResponse response) {
		if (response == null || response.headers == null) {
			return;
		}
		String cookie = response.headers.get(SET_COOKIE);
		if (cookie != null && cookie.length() > 0) {
			int end = cookie.indexOf(';');
			// Attributes after the first semicolon are dropped, so "SID=ab12; Path=/; HttpOnly"
			// becomes "SID=ab12".
			sessionCookie = end < 0 ? cookie : cookie.substring(0, end);
		}
	}

	/** 带session的请求头，还没有session时为空表 */
	public static Map<String, String> requestAddSessionCookie() {
		Map<String, String> headers = new HashMap<String, String>();
		if (sessionCookie != null) {
			headers.put(COOKIE, sessionCookie);
		}
		return headers;
	}
}
