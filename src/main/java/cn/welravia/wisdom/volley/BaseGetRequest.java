/*
 * Abstract Volley GET request that the parsing subclasses extend: it fixes the method to GET,
 * applies BaseRetryPolicy, supplies headers and hands results or errors to the caller's listeners.
 * Subclasses only implement parseNetworkResponse.
 */
package cn.welravia.wisdom.volley;

import android.content.Context;
import android.content.DialogInterface;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.Map;

public abstract class BaseGetRequest<T> extends Request<T> implements DialogInterface.OnCancelListener {

	private final Response.Listener<T> mListener;

	private final Response.ErrorListener mErrorListener;

	private Map<String, String> mHeaders;

	public BaseGetRequest(Context context, String url, Response.Listener<T> listener,
			Response.ErrorListener errorListener) {
		super(Method.GET, url, XError.get(context));

		setRetryPolicy(new BaseRetryPolicy());

		mListener = listener;
		mErrorListener = errorListener;
		//加入session的头部参数
		mHeaders = CookieManager.requestAddSessionCookie();
	}

	public BaseGetRequest(Context context, String url, Map<String, String> headerParams,
			Response.Listener<T> listener, Response.ErrorListener errorListener) {
		super(Method.GET, url, XError.get(context));

		setRetryPolicy(new BaseRetryPolicy());

		mListener = listener;
		mErrorListener = errorListener;
		// Caller headers are used as given; unlike the other constructor, this one adds no header
		// from CookieManager.requestAddSessionCookie.
		mHeaders = headerParams;
	}

	@Override
	public Map<String, String> getHeaders() throws AuthFailureError {
		// A null header map falls back to Volley's default headers.
		return mHeaders != null ? mHeaders : super.getHeaders();
	}

	@Override
	public void deliverError(VolleyError error) {
		if (mErrorListener != null) {
			mErrorListener.onErrorResponse(error);
		}
	}

	@Override
	protected void deliverResponse(T response) {
		XLog.d("XVolley", String.format("GET-response:%s", response));
		if (mListener != null) {
			mListener.onResponse(response);
		}
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		// Volley skips delivery for a cancelled request, so neither listener fires after the
		// dialog is cancelled.
		cancel();
	}

}
