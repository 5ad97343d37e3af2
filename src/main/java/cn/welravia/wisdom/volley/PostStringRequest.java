/*
 * Sends a form-style POST through the base post request and returns the body as a string.
 * parseNetworkResponse first passes the raw response to CookieManager, then decodes the bytes with
 * the charset taken from the headers, and deliverResponse trims the text before the listener sees
 * it.
 */
package cn.welravia.wisdom.volley;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * a Post String request with a String type response.
 */
public class PostStringRequest extends BasePostRequest<String> {

	
	public PostStringRequest(Context context, String url,
			Map<String, String> reqParams, Listener<String> listener,
			ErrorListener errorListener) {
		super(context, url, reqParams, listener, errorListener);
	}
	
	
	public PostStringRequest(Context context, String url,
			Map<String, String> headerParams,
			Map<String, String> reqParams, Listener<String> listener,
			ErrorListener errorListener) {
		super(context, url, headerParams, reqParams, listener, errorListener);
	}


	@Override
	protected void deliverResponse(String response) {
		// TextUtils.isEmpty is true for both null and "", so those reach the listener unchanged; a
		// body of "  ok\n" arrives as "ok".
		if (!TextUtils.isEmpty(response)) {
			response = response.trim();
		} 
		super.deliverResponse(response);
	}


	@Override
	protected Response<String> parseNetworkResponse(NetworkResponse response) {
		String parsed;
		try {
			CookieManager.responseCheckSessionCookie(response);
			parsed = new String(response.data,
					HttpHeaderParser.parseCharset(response.headers));
		} catch (UnsupportedEncodingException e) {
			// Reached when the header charset is unknown to the runtime; the String constructor
			// without a charset then uses the platform default.
			parsed = new String(response.data);
		}
		return Response.success(parsed,
				HttpHeaderParser.parseCacheHeaders(response));
	} 
}
