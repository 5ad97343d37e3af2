/*
 * Requests recommended services through "getrecommendservice", sending only the default city and
 * user fields.
 */
package cn.welravia.wisdom.city.simico.api.request;

import com.android.volley.Response;

import org.json.JSONObject;

/**
 * 推荐服务
 */
public class GetRecommendServiceRequest extends BaseRequest {

	public GetRecommendServiceRequest(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		super("getrecommendservice", listener, errorListener);
	}
}
