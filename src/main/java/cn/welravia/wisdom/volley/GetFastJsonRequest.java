/*
 * GET request whose response body becomes an instance of the class given at construction, using
 * fastjson. In parseNetworkResponse the raw response first goes to
 * CookieManager.responseCheckSessionCookie. The bytes are then decoded and parsed, and the object
 * is wrapped with cache headers for Volley to deliver.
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

public class GetFastJsonRequest<T> extends BaseGetRequest<T> {

	private final Class<T> mClazz;

	public GetFastJsonRequest(Context context, String url, Class<T> clazz, Response.Listener<T> listener,
			Response.ErrorListener errorListener) {
		super(context, url, listener, errorListener);
		mClazz = clazz;
	}

	public GetFastJsonRequest(Context context, String url, Map<String, String> headerParams,
			Class<T> clazz, Response.Listener<T> listener, Response.ErrorListener errorListener) {
		super(context, url, headerParams, listener, errorListener);
		mClazz = clazz;
	}

	@Override
	protected Response<T> parseNetworkResponse(NetworkResponse response) {
		Response<T> result = null;
		try {
			//返回后检查session
			CookieManager.responseCheckSessionCookie(response);

			// The charset comes from the Content-Type header, and Volley falls back to ISO-8859-1
			// when the header names none.
			String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
			result = Response.success(JSON.parseObject(json, mClazz),
					HttpHeaderParser.parseCacheHeaders(response));
		} catch (UnsupportedEncodingException e) {
			result = Response.error(new ParseError(e));
		}
		return result;
	}

}
