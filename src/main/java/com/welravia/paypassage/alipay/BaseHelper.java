/*
 * Parses a key=value list into a JSONObject with string values.
 */
package com.welravia.paypassage.alipay;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseHelper {

	/**
	 * 把 k1=v1<sep>k2=v2 形式的字符串转为JSON对象，值原样保留（含花括号、引号）
	 */
	public static JSONObject string2JSON(String src, String split) {
		JSONObject json = new JSONObject();
		try {
			// split takes a regular expression, so a separator such as "|" must be escaped.
			for (String pair : src.split(split)) {
				int i = pair.indexOf('=');
				// The pair splits at the first '=', so "s=ab==" stores "ab=="; pieces with no key
				// before the '=' are dropped.
				if (i > 0) {
					json.put(pair.substring(0, i), pair.substring(i + 1));
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}
}
