/*
 * Form fields sent with an upload. The LinkedHashMap keeps insertion order, and adding an existing
 * key replaces its value without moving it.
 */
package cn.welravia.external.shoot.utils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 上传文件时一起提交的表单字段
 */
public class Parameters {

	private final Map<String, String> values = new LinkedHashMap<String, String>();

	public void add(String key, String value) {
		values.put(key, value);
	}

	public Map<String, String> getValues() {
		return values;
	}
}
