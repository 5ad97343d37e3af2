/*
 * Volley request for subscribed services, sending the getsubsservice action to BaseRequest along
 * with the success and error callbacks.
 */
package cn.welravia.wisdom.city.simico.api.request;

import com.android.volley.Response;

import org.json.JSONObject;

public class GetSubscribeServiceRequest extends BaseRequest {

	public GetSubscribeServiceRequest(Response.Listener<JSONObject> listener,
			Response.ErrorListener errorListener) {
		super("getsubsservice",listener, errorListener);
	}
}
