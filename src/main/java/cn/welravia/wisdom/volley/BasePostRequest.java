/*
 * Base for Volley POST requests that send either form parameters or a raw JSON string. Every
 * public constructor funnels into the private one. That constructor passes XError as Volley's
 * error listener, installs BaseRetryPolicy, and keeps the headers, parameters and body.
 * Constructors without explicit headers take the current session-cookie map from CookieManager.
 * Subclasses parse the response; results go to the stored listeners. Registering the request as a
 * dialog's cancel listener makes closing the dialog cancel the request.
 */
package cn.welravia.wisdom.volley;

import android.content.Context;
import android.content.DialogInterface;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * POST请求：发送表单参数，或一段JSON请求体。取消登记的对话框即取消请求。
 */
public abstract class BasePostRequest<T> extends Request<T> implements DialogInterface.OnCancelListener {

	private final Response.Listener<T> mListener;
	private final Response.ErrorListener mErrorListener;
	private final Map<String, String> mHeaders;
	private final Map<String, String> mParams;
	private final String mBody;

	private BasePostRequest(Context context, String url, Map<String, String> headerParams,
			Map<String, String> reqParams, String requestBody, Response.Listener<T> listener,
			Response.ErrorListener errorListener) {
		// Setting the retry policy here means every constructor path shares the same policy.
		super(Method.POST, url, XError.get(context));
		setRetryPolicy(new BaseRetryPolicy());
		mListener = listener;
		mErrorListener = errorListener;
		mHeaders = headerParams;
		mParams = reqParams;
		mBody = requestBody;
	}

	/** 表单参数，带session的头部 */
	public BasePostRequest(Context context, String url, Map<String, String> reqParams,
			Response.Listener<T> listener, Response.ErrorListener errorListener) {
		// The cookie map is taken when the request is built, so a session that arrives later is
		// not added to this request.
		this(context, url, CookieManager.requestAddSessionCookie(), reqParams, null, listener, errorListener);
	}

	public BasePostRequest(Context context, String url, Map<String, String> headerParams,
			Map<String, String> reqParams, Response.Listener<T> listener, Response.ErrorListener errorListener) {
		this(context, url, headerParams, reqParams, null, listener, errorListener);
	}

	/** JSON请求体，带session的头部 */
	public BasePostRequest(Context context, String url, String requestBody, Response.Listener<T> listener,
			Response.ErrorListener errorListener) {
		this(context, url, CookieManager.requestAddSessionCookie(), null, requestBody, listener, errorListener);
	}

	public BasePostRequest(Context context, String url, Map<String, String> headerParams, String requestBody,
			Response.Listener<T> listener, Response.ErrorListener errorListener) {
		this(context, url, headerParams, null, requestBody, listener, errorListener);
	}

	@Override
	public Map<String, String> getHeaders() throws AuthFailureError {
		// Null headers fall back to Volley's default, which is an empty map.
		return mHeaders != null ? mHeaders : super.getHeaders();
	}

	@Override
	protected Map<String, String> getParams() throws AuthFailureError {
		return mParams;
	}

	@Override
	public String getBodyContentType() {
		// A JSON body switches the content type; otherwise Volley's form content type applies,
		// built from getParams.
		return mBody != null ? "application/json; charset=utf-8" : super.getBodyContentType();
	}

	@Override
	public byte[] getBody() throws AuthFailureError {
		// Without a body, Volley form-encodes getParams; when mParams is also null or empty, no
		// body is sent at all.
		if (mBody == null) {
			return super.getBody();
		}
		try {
			return mBody.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			return mBody.getBytes();
		}
	}

	@Override
	public void deliverError(VolleyError error) {
		// Either listener may be null, in which case the error or response is dropped without
		// notice.
		if (mErrorListener != null) {
			mErrorListener.onErrorResponse(error);
		}
	}

	@Override
	protected void deliverResponse(T response) {
		XLog.d("XVolley", String.format("POST-response:%s", response));
		if (mListener != null) {
			mListener.onResponse(response);
		}
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		cancel();
	}
}
