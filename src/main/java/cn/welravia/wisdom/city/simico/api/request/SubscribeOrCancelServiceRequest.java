/*
 * Subscribes to or unsubscribes from one service through "subscribeorcancelservice". It sends the
 * menu's id as menu_id and opt as the string "1" to subscribe or "0" to cancel.
 */
package cn.welravia.wisdom.city.simico.api.request;

import com.android.volley.Response;

import org.json.JSONObject;

import cn.welravia.wisdom.city.sqlite.model.MenuItem;

/**
 * 订阅（opt 1）或取消订阅（opt 0）一个服务
 */
public class SubscribeOrCancelServiceRequest extends BaseRequest {

	public SubscribeOrCancelServiceRequest(MenuItem menu, boolean subscribe, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		super("subscribeorcancelservice", listener, errorListener);
		put("menu_id", menu.getMenuId());
		put("opt", subscribe ? "1" : "0");
	}
}
