/*
 * Requests one page of the city's hot services; the page number is sent as an integer "page" field
 * alongside city and user.
 */
package cn.welravia.wisdom.city.simico.api.request;

import com.android.volley.Response;

import org.json.JSONObject;

/**
 * 城市热门服务，按页
 */
public class GetCityHotServiceRequest extends BaseRequest {

	public GetCityHotServiceRequest(int page, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		super("getcityhotservice", listener, errorListener);
		put("page", page);
	}
}
