/*
 * Requests the drawer's app list through the "getappofexchangelist" action, sending only the
 * default city and user fields.
 */
package cn.welravia.wisdom.city.simico.api.request;

import com.android.volley.Response;

import org.json.JSONObject;

/**
 * 抽屉中的应用列表
 */
public class GetAppofexchangeList extends BaseRequest {

	public GetAppofexchangeList(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		super("getappofexchangelist", listener, errorListener);
	}
}
