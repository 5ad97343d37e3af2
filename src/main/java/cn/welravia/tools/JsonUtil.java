/*
 * Converts between objects and JSON through one shared, thread-safe Gson instance. Parse failures
 * are logged and returned as null rather than thrown.
 */
package cn.welravia.tools;

import org.json.JSONException;
import org.json.JSONObject;

import com.google.gson.Gson;

/**
 * JSON与对象的转换
 */
public class JsonUtil {

	private static final Gson GSON = new Gson();

	public static String toJson(Object obj) {
		return GSON.toJson(obj);
	}

	/** 解析失败返回null */
	public static <T> T toObject(String json, Class<T> clazz) {
		try {
			return GSON.fromJson(json, clazz);
		} catch (Exception e) {
			Log.e("JsonUtil.toObject: " + e.getMessage(), e);
			return null;
		}
	}

	public static JSONObject parseJSON(String json) {
		try {
			// Returns an org.json tree instead of a typed object; invalid text gives null.
			return new JSONObject(json);
		} catch (JSONException e) {
			Log.e(e.getMessage(), e);
			return null;
		}
	}
}
