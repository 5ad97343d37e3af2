/*
 * String-valued parameter map: put(String, Object) stores String.valueOf(value), so put("n", 5)
 * keeps "5", and null stays null.
 */
package com.welravia.android.api.internal.util;

import java.util.HashMap;

/**
 * 请求参数表：值一律以字符串保存，数字等其它类型在放入时转成字符串。
 */
public class FFCSHashMap extends HashMap<String, String> {

	private static final long serialVersionUID = 1L;

	public String put(String key, Object value) {
		return super.put(key, value == null ? null : String.valueOf(value));
	}
}
