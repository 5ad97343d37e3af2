/*
 * Searches services by keyword through "searchservice"; a null keyword is sent as an empty string.
 */
package cn.welravia.wisdom.city.simico.api.request;

import com.android.volley.Response;

import org.json.JSONObject;

/**
 * 按关键词搜索服务
 */
public class SearchServiceRequest extends BaseRequest {

	public SearchServiceRequest(String keyword, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		super("searchservice", listener, errorListener);
		put("keyword", keyword);
	}
}
