/*
 * Sends one GET or POST through Apache HttpClient and returns a new instance of a caller-chosen
 * BaseResp subclass, filled with the body text. Callers add parameters, optionally change the
 * charset or method, and then call execute(url). For GET the parameters are URL-encoded into the
 * query string, and for POST they become a form-encoded body in charSet. Failures set the status
 * to "-1" and leave the result null. The last request sent is kept in a field so release() can
 * abort it.
 */
package cn.welravia.http;

import cn.welravia.tools.Log;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.ParseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class HttpRequest {

	/**
	 * Method strings are matched with case-sensitive equals, so any value other than exactly "get"
	 * is sent as POST.
	 */
	public static final String HTTP_METHOD_GET = "get";
	public static final String HTTP_METHOD_POST = "post";

	private static final String PARAMETER_SEPARATOR = "&";
	private static final String NAME_VALUE_SEPARATOR = "=";
	private static final String URL_SEPARATOR = "?";

	/**
	 * Assigned on each execute, so release() aborts only the most recent request.
	 */
	private HttpRequestBase request;

	private HttpClient httpClient = new DefaultHttpClient();
	private Class<? extends BaseResp> clazz;
	private String method;
	/**
	 * Parameters build up across calls and are never cleared, so a second execute sends them
	 * again.
	 */
	private List<NameValuePair> params = new ArrayList<NameValuePair>();
	private String charSet = "UTF-8";

	public HttpRequest(Class<? extends BaseResp> clazz) {
		this(HTTP_METHOD_POST, clazz);
	}

	public HttpRequest(String method, Class<? extends BaseResp> clazz) {
		this.method = method;
		this.clazz = clazz;
	}

	public void setCharSet(String charSet) {
		this.charSet = charSet;
	}

	public void setHttpMethod(String method) {
		this.method = method;
	}

	public void addParameter(String name, String value) {
		params.add(new BasicNameValuePair(name, value));
	}

	public BaseResp execute(String url) {
		return execute(url, method);
	}

	public BaseResp execute(String url, String method) {
		// create the response instance
		BaseResp response = newInstance();
		if (response == null) {
			// There is no instance to mark, so a plain BaseResp with status "-1" stands in for it.
			return new BaseResp("-1");
		}

		// create http request.
		if (method.equals(HTTP_METHOD_GET)) {
			url = prepareUrl(url);
			request = new HttpGet(url);
		} else {
			HttpPost post = new HttpPost(url);
			try {
				// An unsupported charSet fails here, before any network call.
				post.setEntity(new UrlEncodedFormEntity(params, charSet));
				request = post;
			} catch (UnsupportedEncodingException e) {
				Log.e(e.getMessage(), e);
				response.setStatus("-1");
				return response;
			}
		}

		// execute
		String sResult = null;
		try {
			HttpResponse httpResp = execute(request);
			// Only status 200 reads the body; any other code, including other 2xx codes, gives
			// status "-1" and a null result.
			if (httpResp.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				sResult = EntityUtils.toString(httpResp.getEntity(), charSet);
			} else {
				response.setStatus("-1");
			}
		} catch (ParseException e) {
			Log.e("ParseException error message:" + e.getMessage(), e);
			response.setStatus("-1");
		} catch (IOException e) {
			Log.e("IOException error message:" + e.getMessage(), e);
			response.setStatus("-1");
		}

		// Called on every path, so a failed request stores null as the result.
		response.setResult(sResult);
		return response;
	}

	/**
	 * Unlike execute(String, String), this lets IO and protocol errors reach the caller.
	 */
	public HttpResponse execute(HttpRequestBase request)
			throws ClientProtocolException, IOException {
		this.request = request;
		return httpClient.execute(request);
	}

	private BaseResp newInstance() {
		try {
			return clazz.newInstance();
		} catch (IllegalAccessException e) {
			Log.e(e.getMessage(), e);
		} catch (InstantiationException e) {
			Log.e(e.getMessage(), e);
		}
		// Any failure to instantiate is logged and reported as null.
		return null;
	}

	private String prepareUrl(String url) {
		if (params == null) {
			params = new ArrayList<NameValuePair>();
		}
		StringBuffer sb = new StringBuffer(url);
		for (int i = 0; i < params.size(); i++) {
			NameValuePair pair = params.get(i);
			// If the url already has a query string, every parameter is joined with "&". Otherwise
			// the first uses "?", e.g. "a" + x=1,y=2 gives "a?x=1&y=2". Names and values are
			// URL-encoded in charSet.
			if (url.contains(URL_SEPARATOR)) {
				parameterJoin(sb, PARAMETER_SEPARATOR, pair);
			} else {
				if (i == 0) {
					parameterJoin(sb, URL_SEPARATOR, pair);
				} else {
					parameterJoin(sb, PARAMETER_SEPARATOR, pair);
				}
			}
		}
		return sb.toString();
	}

	/**
	 * A null value is encoded as the text "null". An unsupported charset becomes an unchecked
	 * IllegalArgumentException, which execute does not catch for GET.
	 */
	protected void parameterJoin(StringBuffer sb, String join,
			NameValuePair pair) {
		try {
			sb.append(join).append(URLEncoder.encode(pair.getName(), charSet)).append(NAME_VALUE_SEPARATOR)
					.append(URLEncoder.encode(String.valueOf(pair.getValue()), charSet));
		} catch (UnsupportedEncodingException e) {
			throw new IllegalArgumentException(e);
		}
	}

	/**
	 * Does nothing when no request has been created yet.
	 */
	public void release() {
		if (request != null) {
			request.abort();
		}
	}
}
