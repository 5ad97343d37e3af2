/*
 * Runs one REST call off the UI thread and passes the response to an optional HttpCallBack. Each
 * constructor stores the method name and parameters, then reads appkey, appSecret and the
 * isOfficial flag from shared preferences to pick the gateway url. doInBackground builds a
 * BaseRequest and a RestClient from those fields and runs the request. onPostExecute delivers the
 * result on the UI thread. A request that throws becomes a BaseResponse marked FAIL, so the
 * callback receives a response rather than an exception.
 */
package com.welravia.surfingscene.task;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.welravia.android.api.FFCSClient;
import com.welravia.android.api.RestClient;
import com.welravia.android.api.internal.util.FFCSHashMap;
import com.welravia.surfingscene.http.HttpCallBack;
import com.welravia.surfingscene.request.BaseRequest;
import com.welravia.surfingscene.response.BaseResponse;
import com.welravia.surfingscene.util.PublicUtils;

public class BaseAsyTask extends AsyncTask<Object, Integer, BaseResponse> {

	public FFCSClient client;
	private HttpCallBack<BaseResponse> callback = null;
	private BaseResponse Response = null;
	private FFCSHashMap ffcsmap = new FFCSHashMap();
	private String url;
	private String appkey;
	private String appSecret;
	private String MethodName;
	/**
	 * Return codes; this class itself only ever sets FAIL, after a failed request or a throwing
	 * callback.
	 */
	public static final String FAIL="0";
	public static final String SUCCESS = "1";
	public static final String CANCEL = "2";
	
	private Context context;

	public BaseAsyTask(Context context, HttpCallBack<BaseResponse> callback,
			String MethodName) {
		this.callback = callback;
		this.context = context;
		this.MethodName = MethodName;
		// Must come after context is assigned, because preferences are read through it.
		setAppkeyAndSecret();
	}

	public BaseAsyTask(Context context, HttpCallBack<BaseResponse> callback,
			String MethodName, FFCSHashMap ffcsmap) {
		this.callback = callback;
		this.context = context;
		this.MethodName = MethodName;
		this.ffcsmap.putAll(ffcsmap);
		setAppkeyAndSecret();
	}
	/**
	 * Without a callback, onPostExecute notifies nobody and the response is only the task's
	 * result.
	 */
	public BaseAsyTask(Context context,
			String MethodName, FFCSHashMap ffcsmap) {
		this.context = context;
		this.MethodName = MethodName;
		this.ffcsmap.putAll(ffcsmap);
		setAppkeyAndSecret();
	}
	
	public void setUrl(){
		// isOfficial is static, so every new task overwrites the value seen by all other code.
		PublicUtils.isOfficial = PublicUtils
				.getsharePreferences_Boolean(context, "isOfficial");
		if(PublicUtils.isOfficial){
			url = "http://api.gateway.example:8081/geyeapi/router/rest";
		}else {
			url = "http://203.0.113.10:9100/geyeapi/router/rest";
		}
	}
	public void setAppkeyAndSecret(){
		appkey = PublicUtils.getsharePreferences_String(context, "appkey");
		appSecret = PublicUtils.getsharePreferences_String(context,
				"appSecret");
		setUrl();
		System.out.println("账号密码=" + appkey);
		System.out.println("PublicUtils.isOfficial"+PublicUtils.isOfficial);
		// An empty key or secret only raises a Toast; the task is still built and will send the
		// request with those values.
		if ("".equals(appkey) || "".equals(appSecret)) {
			Toast.makeText(context, "key或者keyapp不能为空！",
					Toast.LENGTH_LONG).show();
		}
	}
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected void onPostExecute(BaseResponse Response) {
		// tasks built without a callback have nobody to notify
		if (Response != null && callback != null) {
			try {
				callback.callBack(Response, MethodName);

			} catch (Exception e) {
				// The callback is called a second time with the same response marked FAIL; an
				// exception from this second call is not caught.
				Response.setReturnCode(FAIL);
				callback.callBack(Response, MethodName);
				e.printStackTrace();
			}
		}
		super.onPostExecute(Response);
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		super.onProgressUpdate(values);
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
	}

	@Override
	protected BaseResponse doInBackground(Object... params) {
		BaseRequest baseRequest = new BaseRequest(ffcsmap, MethodName);
		// The url and credentials were read at construction, so preference changes made after the
		// task was built are not picked up.
		client = new RestClient(url, appkey, appSecret, context);
		try {
			Response = client.execute(baseRequest);
		} catch (Exception e) {
			e.printStackTrace();
			// Replaces the missing result with a new response carrying the FAIL code.
			Response=new BaseResponse();
			Response.setReturnCode(FAIL);
		}
		return Response;
	}
}
