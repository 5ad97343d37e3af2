/*
 * Fetches the current user's charge and flow data via a GET request; the listener receives the
 * JSON reply.
 */
package cn.welravia.wisdom.city.simico.api.request;

import cn.welravia.wisdom.city.simico.base.Application;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectMultiRequest;

import org.json.JSONObject;

/**
 * 获取话费余额
 */
public class GetHfyeRequest  extends JsonObjectMultiRequest{

	public GetHfyeRequest(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		// String.format with %s turns a null user into the text null in the accNbr parameter.
		super(0, "http://query.example:8081/icity/service/pc/queryFlowAndCharge/query?accNbr="+String.format("%s", Application.getCurrentUser()), listener, errorListener);
	}
}
