/*
 * GET request whose response body becomes a String. Parsing first records any session cookie from
 * the response. It then decodes the bytes in the charset named by Content-Type, using Volley's
 * default charset when none is given, and attaches cache metadata derived from the headers.
 */
package cn.welravia.wisdom.volley;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * a GET request with a String type response.
 */
public class GetStringRequest extends BaseGetRequest<String> {

	public GetStringRequest(Context context, String url, Response.Listener<String> listener,
			Response.ErrorListener errorListener) {
		super(context, url, listener, errorListener);
	}

	public GetStringRequest(Context context, String url, Map<String, String> headerParams,
			Response.Listener<String> listener, Response.ErrorListener errorListener) {
		super(context, url, headerParams, listener, errorListener);
	}

	@Override
	protected Response<String> parseNetworkResponse(NetworkResponse response) {
		// This runs on Volley's network thread; the volatile cookie field carries the new session
		// to requests built afterwards.
		CookieManager.responseCheckSessionCookie(response);
		String parsed;
		try {
			parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
		} catch (UnsupportedEncodingException e) {
			// An unknown charset name falls back to the platform default encoding.
			parsed = new String(response.data);
		}
		return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
	}
}
