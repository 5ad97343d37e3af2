/*
 * POST request whose response body is parsed into a fastjson JSONArray. The request body and
 * headers are passed straight to BasePostRequest, and parseNetworkResponse calls
 * CookieManager.responseCheckSessionCookie before decoding.
 */
package cn.welravia.wisdom.volley;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;
import java.util.Map;

public class PostJSONArrayRequest extends BasePostRequest<JSONArray> {

	public PostJSONArrayRequest(Context context, String url, String requestBody,
			Response.Listener<JSONArray> listener, Response.ErrorListener errorListener) {
		super(context, url, requestBody, listener, errorListener);
	}

	public PostJSONArrayRequest(Context context, String url, Map<String, String> headerParams,
			String requestBody, Response.Listener<JSONArray> listener, Response.ErrorListener errorListener) {
		super(context, url, headerParams, requestBody, listener, errorListener);
	}

	@Override
	protected Response<JSONArray> parseNetworkResponse(NetworkResponse response) {
		Response<JSONArray> result = null;
		try {
			//返回后检查session
			CookieManager.responseCheckSessionCookie(response);

			// The String constructor throws UnsupportedEncodingException if the header's charset
			// is unknown, and the catch below turns that into a ParseError.
			String jsonString = new String(response.data,
					HttpHeaderParser.parseCharset(response.headers));
			// The cache entry built from the response headers lets Volley store and reuse this
			// result.
			result = Response.success(JSON.parseArray(jsonString),
					HttpHeaderParser.parseCacheHeaders(response));
		} catch (UnsupportedEncodingException e) {
			result = Response.error(new ParseError(e));
		}
		return result;
	}
}
