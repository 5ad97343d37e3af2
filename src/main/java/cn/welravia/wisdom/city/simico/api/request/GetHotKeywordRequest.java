/*
 * Requests hot search keywords through "gethotkeyword", sending only the default city and user
 * fields.
 */
package cn.welravia.wisdom.city.simico.api.request;

import com.android.volley.Response;

import org.json.JSONObject;

/**
 * 热门搜索词（item_list）
 */
public class GetHotKeywordRequest extends BaseRequest {

	public GetHotKeywordRequest(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		super("gethotkeyword", listener, errorListener);
	}
}
