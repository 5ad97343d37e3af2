/*
 * Single shared entry point that builds this package's GET and POST request types and adds them to
 * one Volley RequestQueue. Callers take the instance from getInstance and then call a typed
 * method, which creates the matching request with the stored context, adds it to the queue from
 * getRequestQueue, and returns what the queue's add returns. POST JSON methods turn the parameter
 * map into a fastjson JSONObject string used as the body, while GET methods given a parameter map
 * fold it into the URL through VolleyUtils.appendUrlParams. The instance, context and queue are
 * all static, so every caller shares them.
 */
package cn.welravia.wisdom.volley;

import android.content.Context;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.Volley;

import java.util.Map;

/**
 * json数据使用的是 fastjson 的JSONObject 而没有使用 org.json的JSONObject
 * 
 *   // 扩展的 Volley加载
 */
public class XVolley {

	public final static String TAG = "XVolley";

	/**
	 * Created on the first getInstance call and then kept in this static field.
	 */
	private static XVolley sInstance = null;
	/**
	 * Replaced on every later getInstance call, so requests built afterwards use the latest
	 * context passed in, while the queue keeps the context it was created with.
	 */
	private static Context mContext;
	/**
	 * Created once by init and reused by every request method.
	 */
	private static RequestQueue mRequestQueue;

	private XVolley(Context context) {
		mContext = context;
		init();
	}

	/**
	 * The first call builds the instance and its queue; later calls only swap the stored context,
	 * so calling from screen A and then screen B leaves one queue but hands B's context to new
	 * requests.
	 */
	public static XVolley getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new XVolley(context);
		} else {
			mContext = context;
		}
		return sInstance;
	}

	/**
	 * Double-checked creation: the outer test skips the lock once the queue exists, and the test
	 * inside the lock keeps two threads from each creating a queue.
	 */
	private void init() {
		if (mRequestQueue == null) {
			synchronized (XVolley.class) {
				if (mRequestQueue == null) {
					// default RequestQueue
					mRequestQueue = Volley.newRequestQueue(mContext);
				}
			}
		}
	}

	/**
	 * Returns the shared queue, which the constructor has already created through init.
	 */
	public RequestQueue getRequestQueue() {
		if (mRequestQueue != null) {
			init();
		}
		return mRequestQueue;
	}

	/**
	 * Form-style POST: the map is handed unchanged to PostStringRequest, whose response is trimmed
	 * before the listener gets it.
	 */
	public Request postString(String url, Map<String, String> reqParams,
			com.android.volley.Response.Listener<String> listener, com.android.volley.Response.ErrorListener errorListener) {
		
		PostStringRequest request = new PostStringRequest(mContext,
					url, reqParams, listener, errorListener);
		
		return getRequestQueue().add(request);
	}
	
	/**
	 * Same as the overload above, with headerParams passed on to the request as well.
	 */
	public Request postString(String url, Map<String, String> headerParams, Map<String, String> reqParams,
			com.android.volley.Response.Listener<String> listener, com.android.volley.Response.ErrorListener errorListener) {
		
		PostStringRequest request = new PostStringRequest(mContext,
					url, headerParams, reqParams, listener, errorListener);
		
		return getRequestQueue().add(request);
	}

	/**
	 * Sends reqParams as a JSON body: fastjson's JSONObject wraps the map and toString gives the
	 * text, so a map holding id=3 is sent as {"id":3}; the reply is parsed by
	 * PostJSONObjectRequest.
	 */
	public Request postJSONObject(String url, Map<String, Object> reqParams,
			Response.Listener<JSONObject> listener,
			Response.ErrorListener errorListener) {
		
		JSONObject jsonObject = new JSONObject(reqParams);
		
		PostJSONObjectRequest request = new PostJSONObjectRequest(mContext, url,
				jsonObject.toString(), listener, errorListener);
		
		return getRequestQueue().add(request);
	}
	
	public Request postJSONObject(String url, Map<String, String> headerParams, Map<String, Object> reqParams,
			Response.Listener<JSONObject> listener,
			Response.ErrorListener errorListener) {
		
		JSONObject jsonObject = new JSONObject(reqParams);
		
		PostJSONObjectRequest request = new PostJSONObjectRequest(mContext, url, headerParams, 
				jsonObject.toString(), listener, errorListener);
		
		return getRequestQueue().add(request);
	}

	/**
	 * Same JSON object body as postJSONObject; only the expected reply differs, being parsed into
	 * a JSONArray.
	 */
	public Request postJSONArray(String url, Map<String, Object> reqParams,
			Response.Listener<JSONArray> listener,
			Response.ErrorListener errorListener) {
		
		JSONObject jsonObject = new JSONObject(reqParams);
		
		PostJSONArrayRequest request = new PostJSONArrayRequest(mContext, url,
				jsonObject.toString(), listener, errorListener);
		
		return getRequestQueue().add(request);
	}
	
	public Request postJSONArray(String url, Map<String, String> headerParams, Map<String, Object> reqParams,
			Response.Listener<JSONArray> listener,
			Response.ErrorListener errorListener) {
		
		JSONObject jsonObject = new JSONObject(reqParams);
		
		PostJSONArrayRequest request = new PostJSONArrayRequest(mContext, url, headerParams,
				jsonObject.toString(), listener, errorListener);
		
		return getRequestQueue().add(request);
	}

	/**
	 * JSON body built as above; clazz is handed to PostFastJsonRequest, which yields a T for the
	 * listener.
	 */
	public <T> Request postFastJson(String url, Map<String, Object> reqParams,
			Class<T> clazz, Response.Listener<T> listener,
			Response.ErrorListener errorListener) {

		JSONObject jsonObject = new JSONObject(reqParams);
		
		PostFastJsonRequest<T> request = new PostFastJsonRequest<>(mContext,
				url, jsonObject.toString(), clazz, listener,
				errorListener);
		
		return getRequestQueue().add(request);
	}
	
	
	public <T> Request postFastJson(String url, Map<String, String> headerParams, Map<String, Object> reqParams,
			Class<T> clazz, Response.Listener<T> listener,
			Response.ErrorListener errorListener) {

		JSONObject jsonObject = new JSONObject(reqParams);
		
		PostFastJsonRequest<T> request = new PostFastJsonRequest<>(mContext,
				url, headerParams, jsonObject.toString(), clazz, listener, errorListener);
		
		return getRequestQueue().add(request);
	}

	/**
	 * Plain GET to the URL exactly as given, with nothing appended.
	 */
	public Request getString(String url,
			Response.Listener<String> listener,
			Response.ErrorListener errorListener) {
		
		GetStringRequest request = new GetStringRequest(mContext,
				url, listener, errorListener);
		
		return getRequestQueue().add(request);
	}
	
	/**
	 * With a null reqParams the URL is used unchanged; otherwise VolleyUtils.appendUrlParams
	 * builds the query URL, and headerParams travel to the request separately.
	 */
	public Request getString(String url, 
			Map<String, String> headerParams, Map<String, String> reqParams,
			Response.Listener<String> listener,
			Response.ErrorListener errorListener) {
		
		String newurl = url;
		// 如果 params 不为null 则进行 拼装
		if (reqParams != null) {
			newurl = VolleyUtils.appendUrlParams(newurl, reqParams);
		} 
		
		GetStringRequest request = new GetStringRequest(mContext, newurl, headerParams, listener, errorListener);
		
		return getRequestQueue().add(request);
	}
	
	/**
	 * for GET
	 * @param reqParams 拼入到 url中的数据
	 * @return Request
	 */
	public Request getString(String url, Map<String, String> reqParams,
			Response.Listener<String> listener,
			Response.ErrorListener errorListener) {
		
		String newurl = url;
		// 如果 params 不为null 则进行 拼装
		if (reqParams != null) {
			newurl = VolleyUtils.appendUrlParams(newurl, reqParams);
		} 
		
		GetStringRequest request = new GetStringRequest(mContext, newurl, listener, errorListener);
		
		return getRequestQueue().add(request);
	}

	/**
	 * GET whose reply is parsed by GetJSONObjectRequest; it has the same three overload shapes as
	 * getString: bare URL, headers with query map, and query map only.
	 */
	public Request getJSONObject(String url,
			Response.Listener<JSONObject> listener,
			Response.ErrorListener errorListener) {
		
		GetJSONObjectRequest request = new GetJSONObjectRequest(mContext,
				url, listener, errorListener);
		
		return getRequestQueue().add(request);
	}
	
	public Request getJSONObject(String url,
			Map<String, String> headerParams,
			Map<String, String> reqParams,
			Response.Listener<JSONObject> listener,
			Response.ErrorListener errorListener) {
		
		String newurl = url;
		// 如果 params 不为null 则进行 拼装
		if (reqParams != null) {
			newurl = VolleyUtils.appendUrlParams(newurl, reqParams);
		} 
		
		GetJSONObjectRequest request = new GetJSONObjectRequest(mContext, newurl, headerParams, listener, errorListener);
		
		return getRequestQueue().add(request);
	}
	
	public Request getJSONObject(String url,
			Map<String, String> reqParams,
			Response.Listener<JSONObject> listener,
			Response.ErrorListener errorListener) {
		
		String newurl = url;
		// 如果 params 不为null 则进行 拼装
		if (reqParams != null) {
			newurl = VolleyUtils.appendUrlParams(newurl, reqParams);
		} 
		
		GetJSONObjectRequest request = new GetJSONObjectRequest(mContext, newurl, listener, errorListener);
		
		return getRequestQueue().add(request);
	}

	/**
	 * Array counterpart of getJSONObject, following the same null-map rule for the query string.
	 */
	public Request getJSONArray(String url,
			Response.Listener<JSONArray> listener,
			Response.ErrorListener errorListener) {
		
		GetJSONArrayRequest request = new GetJSONArrayRequest(mContext,
				url, listener, errorListener);
		
		return getRequestQueue().add(request);
	}
	
	public Request getJSONArray(String url,
			Map<String, String> headerParams,
			Map<String, String> reqParams,
			Response.Listener<JSONArray> listener,
			Response.ErrorListener errorListener) {
		
		String newurl = url;
		// 如果 params 不为null 则进行 拼装
		if (reqParams != null) {
			newurl = VolleyUtils.appendUrlParams(newurl, reqParams);
		} 
		
		GetJSONArrayRequest request = new GetJSONArrayRequest(mContext, newurl, headerParams, listener, errorListener);
		
		return getRequestQueue().add(request);
	}
	
	public Request getJSONArray(String url,
			Map<String, String> reqParams,
			Response.Listener<JSONArray> listener,
			Response.ErrorListener errorListener) {
		
		String newurl = url;
		// 如果 params 不为null 则进行 拼装
		if (reqParams != null) {
			newurl = VolleyUtils.appendUrlParams(newurl, reqParams);
		} 
		
		GetJSONArrayRequest request = new GetJSONArrayRequest(mContext, newurl, listener, errorListener);
		
		return getRequestQueue().add(request);
	}

	/**
	 * GET whose reply GetFastJsonRequest parses into a T using clazz; the overloads below add the
	 * same optional header and query-map handling.
	 */
	public <T> Request getFastJson(String url, Class<T> clazz,
			Response.Listener<T> listener,
			Response.ErrorListener errorListener) {
		
		GetFastJsonRequest<T> request = new GetFastJsonRequest<>(mContext,
				url, clazz, listener, errorListener);
		
		return getRequestQueue().add(request);
	}
	
	/**
	 * Here clazz comes before the maps, unlike the POST variants where it follows reqParams, so
	 * arguments must be ordered to match.
	 */
	public <T> Request getFastJson(String url, Class<T> clazz,
			Map<String, String> headerParams,
			Map<String, String> reqParams,
			Response.Listener<T> listener,
			Response.ErrorListener errorListener) {
		
		String newurl = url;
		// 如果 params 不为null 则进行 拼装
		if (reqParams != null) {
			newurl = VolleyUtils.appendUrlParams(newurl, reqParams);
		} 
		GetFastJsonRequest<T> request = new GetFastJsonRequest<>(mContext, newurl, 
				headerParams, clazz, listener, errorListener);
		
		return getRequestQueue().add(request);
	}
	
	public <T> Request getFastJson(String url, Class<T> clazz,
			Map<String, String> reqParams,
			Response.Listener<T> listener,
			Response.ErrorListener errorListener) {
		
		String newurl = url;
		// 如果 params 不为null 则进行 拼装
		if (reqParams != null) {
			newurl = VolleyUtils.appendUrlParams(newurl, reqParams);
		} 
		GetFastJsonRequest<T> request = new GetFastJsonRequest<>(mContext, newurl, 
				clazz, listener, errorListener);
		
		return getRequestQueue().add(request);
	}
}
