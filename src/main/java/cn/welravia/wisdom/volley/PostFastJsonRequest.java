/*
 * POST counterpart of the class-typed fastjson request. BasePostRequest takes the URL, optional
 * headers, a string body and the listeners. This class supplies only the parsing step, which turns
 * the response body into an instance of the given class after the CookieManager check.
 */
package cn.welravia.wisdom.volley;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;
import java.util.Map;

public class PostFastJsonRequest<T> extends BasePostRequest<T> {

	/**
	 * Target type for JSON.parseObject; every response this request parses is bound to this class.
	 */
	private final Class<T> mClazz;

	public PostFastJsonRequest(Context context, String url, String requestBody, Class<T> clazz,
			Response.Listener<T> listener, Response.ErrorListener errorListener) {
		super(context, url, requestBody, listener, errorListener);
		mClazz = clazz;
	}

	public PostFastJsonRequest(Context context, String url, Map<String, String> headerParams,
			String requestBody, Class<T> clazz, Response.Listener<T> listener, Response.ErrorListener errorListener) {
		super(context, url, headerParams, requestBody, listener, errorListener);
		mClazz = clazz;
	}

	@Override
	protected Response<T> parseNetworkResponse(NetworkResponse response) {
		Response<T> result = null;
		try {
			//返回后检查session
			CookieManager.responseCheckSessionCookie(response);

			// Decoded with the Content-Type charset, or ISO-8859-1 if the header names none.
			String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
			result = Response.success(JSON.parseObject(json, mClazz),
					HttpHeaderParser.parseCacheHeaders(response));
		} catch (UnsupportedEncodingException e) {
			result = Response.error(new ParseError(e));
		}
		return result;
	}
}
