/*
 * Wraps a server JSON reply as a status, a desc message and raw data, and accepts a null reply.
 */
package cn.welravia.wisdom.city.simico.api.model;

import org.json.JSONObject;

/**
 * simico 接口的返回：status（"0" 成功）、desc、data（JSONArray 或 JSONObject）
 */
public class ApiResponse {

	private final String status;
	private final String message;
	private final Object data;

	public ApiResponse(JSONObject json) {
		// A missing status or a null reply becomes "-1", which isOk rejects.
		status = json == null ? "-1" : json.optString("status", "-1");
		message = json == null ? null : json.optString("desc", null);
		// An explicit JSON null becomes Java null, so callers only need to check for null.
		// Otherwise data is whatever JSON value was present, such as a JSONArray or JSONObject.
		data = json == null || json.isNull("data") ? null : json.opt("data");
	}

	public boolean isOk() {
		// Both "0" and "200" count as success.
		return "0".equals(status) || "200".equals(status);
	}

	public String getStatus() {
		return status;
	}

	public String getMessage() {
		return message;
	}

	public Object getData() {
		return data;
	}

	@Override
	public String toString() {
		return "ApiResponse [status=" + status + ", desc=" + message + ", data=" + data + "]";
	}
}
