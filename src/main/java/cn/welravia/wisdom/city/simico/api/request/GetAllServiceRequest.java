/*
 * Requests all services grouped by tag through the "getallservice" action, sending only the
 * default city and user fields.
 */
package cn.welravia.wisdom.city.simico.api.request;

import com.android.volley.Response;

import org.json.JSONObject;

/**
 * 全部服务（按标签分组）
 */
public class GetAllServiceRequest extends BaseRequest {

	public GetAllServiceRequest(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		super("getallservice", listener, errorListener);
	}
}
