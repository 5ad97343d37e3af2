/*
 * Saves the order of subscribed services by sending their ids, in list order, as one menu_ids
 * string.
 */
package cn.welravia.wisdom.city.simico.api.request;

import com.android.volley.Response;

import org.json.JSONObject;

import cn.welravia.wisdom.city.sqlite.model.MenuItem;

import java.util.List;

/**
 * 保存已订阅服务的顺序
 */
public class UpdateServiceOrderRequest extends BaseRequest {

	public UpdateServiceOrderRequest(List<MenuItem> menus, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		super("updateserviceorder", listener, errorListener);
		StringBuilder ids = new StringBuilder();
		for (MenuItem menu : menus) {
			// A comma goes before every id except the first, so ids a, b, c give "a,b,c"; an empty
			// list sends "".
			ids.append(ids.length() == 0 ? "" : ",").append(menu.getMenuId());
		}
		put("menu_ids", ids.toString());
	}
}
