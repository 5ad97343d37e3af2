/*
 * Adapts Volley's raw JSON callback to the API's status convention. The reply is wrapped in an
 * ApiResponse and then routed to onRequestSuccess or onRequestFaile. Transport errors never reach
 * this listener; they go to the request's ErrorListener.
 */
package cn.welravia.wisdom.city.simico.api.request;

import android.text.TextUtils;

import cn.welravia.wisdom.city.simico.api.model.ApiResponse;

import com.android.volley.Response;

import org.json.JSONObject;

/**
 * simico 接口回调：成功时 onRequestSuccess，服务端报错或处理出错时 onRequestFaile，最后总是 onRequestFinish
 */
public abstract class BaseRequestListener implements Response.Listener<JSONObject> {

	public static final String DEFAULT_ERROR = "网络异常，请稍后再试";

	@Override
	public void onResponse(JSONObject response) {
		ApiResponse res = new ApiResponse(response);
		try {
			if (res.isOk()) {
				onRequestSuccess(res);
			} else {
				onRequestFaile(res, null);
			}
		} catch (Exception e) {
			onRequestFaile(res, e);
		} finally {
			onRequestFinish();
		}
	}

	public abstract void onRequestSuccess(ApiResponse json) throws Exception;

	public void onRequestFaile(ApiResponse json, Exception e) {
	}

	public void onRequestFinish() {
	}

	/** 服务端给出的错误说明，没有时为默认提示 */
	public static String getErrorMessage(ApiResponse json) {
		// A null response or an empty desc falls back to DEFAULT_ERROR.
		return json == null || TextUtils.isEmpty(json.getMessage()) ? DEFAULT_ERROR : json.getMessage();
	}
}
