/*
 * Base Volley request for the service API: every call is a POST to serverRoot plus a fixed path
 * and the action name, with a JSON body built in mParams. The constructor always adds city_code
 * and mobile from Application. Subclasses add their own fields with put after calling super, and
 * getBody serializes whatever has been put by the time Volley sends the request.
 */
package cn.welravia.wisdom.city.simico.api.request;

import cn.welravia.wisdom.city.common.Config;
import cn.welravia.wisdom.city.simico.base.Application;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;

/**
 * simico 接口请求：POST serverRoot/icity-api-client-other-web/v7/&lt;action&gt;，JSON 请求体带当前城市和用户，子类用 put 加参数
 */
public class BaseRequest extends JsonObjectRequest {

	/** 服务器根地址 */
	public static String serverRoot = Config.GET_SERVER_ROOT_URL();

	private final JSONObject mParams = new JSONObject();

	public BaseRequest(String action, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		// The body passed to the superclass is null because getBody is overridden to send mParams
		// instead.
		super(Request.Method.POST, serverRoot + "icity-api-client-other-web/v7/" + action, (JSONObject) null, listener, errorListener);
		put("city_code", Application.getCurrentCity());
		put("mobile", Application.getCurrentUser());
	}

	protected void put(String name, Object value) {
		try {
			// Null values are sent as "" rather than omitted or sent as JSON null; for example, a
			// logged-out user gives "mobile":"".
			mParams.put(name, value == null ? "" : value);
		} catch (JSONException e) {
			// JSONException is wrapped as an unchecked exception so constructors need no throws
			// clause.
			throw new IllegalArgumentException(name, e);
		}
	}

	@Override
	public byte[] getBody() {
		try {
			return mParams.toString().getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
