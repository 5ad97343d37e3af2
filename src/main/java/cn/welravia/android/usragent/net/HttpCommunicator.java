/*
 * Posts form-encoded requests to fixed collector URLs. The online, motion and update methods start
 * an AsyncPulseTask, which posts one name/value pair on a background thread and hands the response
 * body, or null, to a callback on the UI thread. sendBehaviorPulse instead posts on the calling
 * thread and only checks the reply for a replycode. Every request goes through postForm, which
 * returns the body only on HTTP 200. Online pulses are bracketed by PulseStatus.onSent and
 * onFinished, and postForm calls onFinished on every outcome for URLs containing "onlinepulse".
 */
package cn.welravia.android.usragent.net;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

import cn.welravia.android.usragent.pulse.PulseStatus;

/**
 * HTTP通讯类。包括以下功能：
 * <ul>
 * <li>Post URL和参数，获得返回值。
 * </ul>
 * 
 */

public final class HttpCommunicator {
	private final Context context;

	/**
	 * 异步结果回调接口
	 * 
	 * 
	 */
	public interface ResultCallback {
		/**
		 * Receives the response body on success, or null after a non-200 status or an exception.
		 */
		public void excute(String result);
	}

	/**
	 * 构造方法。
	 * 
	 * @param c
	 *            context
	 */
	public HttpCommunicator(Context c) {
		context = c;
	}

	/**
	 * 访问url，异步上报在线心跳数据。
	 * 
	 * @param paramsValue
	 *            参数V
	 * @return 是否成功启动请求
	 */
	public final boolean sendOnlinePulse(String paramsValue,
			ResultCallback callback) {
		// true means only that the task was started; the HTTP outcome comes later through the
		// callback, and AsyncTask.execute must be called from the main thread.
		boolean ret = false;
		try {
			@SuppressWarnings("unchecked")
			AsyncPulseTask asyncTask = new AsyncPulseTask(context, "",
					"http://collector.example:9010/tss/api/terminfo/onlinepulse.do",
					callback);
			// silent suppresses the progress dialog, so these reports need no visible UI.
			asyncTask.silent = true;
			asyncTask
					.execute(new String[] { "onlinePulseRequest", paramsValue });
			// Marks the pulse as sent; the matching onFinished comes from postForm once the
			// request ends.
			PulseStatus.onSent();
			ret = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	
	/**
	 * 访问url，运动定位数据上报
	 * @param paramsValue
	 * @param callback
	 * @return 是否成功启动请求
	 */
	public final boolean sendMotionPulse(String paramsValue,
			ResultCallback callback) {
		boolean ret = false;
		try {
			@SuppressWarnings("unchecked")
			AsyncPulseTask asyncTask = new AsyncPulseTask(context, "",
					"http://collector.example:9010/tss/api/terminfo/motionpulse.do",
					callback);
			asyncTask.silent = true;
			// Unlike the online pulse, this request is not tracked in PulseStatus.
			asyncTask.execute(new String[] { "motionPulseRequest", paramsValue });
			Logger.info("motionReport execute start over!");
			ret = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}
	
	
	
	/**
	 * 访问url，上报用户行为数据。
	 * 
	 * @param paramsValue
	 *            参数V
	 * @return 是否收到含replycode的返回
	 */
	public final boolean sendBehaviorPulse(String paramsValue) {
		boolean ret = false;
		try {
			

			List<NameValuePair> postParams = new ArrayList<NameValuePair>();
			postParams.add(new BasicNameValuePair("behaviorPulseRequest",
					paramsValue));
			// Runs on the calling thread and can block for up to the connect and read timeouts set
			// in postForm.
			String result = postForm("http://collector.example:9010/tss/api/terminfo/behaviorpulse.do",
					postParams);
			

			// 返回值处理
			if (result != null) {
				JSONObject jsonObject = new JSONObject(result);
				// getString throws JSONException if the body isn't JSON or has no replycode; the
				// catch below then leaves ret false.
				jsonObject.getString("replycode");
				ret = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * 访问url，检查更新，结果通过回调返回。
	 * 
	 * @param paramsValue
	 *            callback 异步回调接口
	 * @return 是否成功启动请求
	 */
	public final boolean sendCheckUpdate(String paramsValue,
			ResultCallback callback) {
		boolean ret = false;
		try {

			@SuppressWarnings("unchecked")
			AsyncPulseTask asyncTask = new AsyncPulseTask(context, "",
					"http://collector.example:9010/tss/api/termupdate/chkupdate4android.do",
					callback);
			asyncTask.silent = true;
			asyncTask.execute(new String[] { "checkUpdate2Request",
					paramsValue });
			ret = true;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return ret;
	}

	/**
	 * params[0] is the form field name and params[1] its value; both must be present or
	 * doInBackground throws.
	 */
	final class AsyncPulseTask extends AsyncTask<String, String, String> {

		private Context context;
		private String message;
		private String url;
		private ProgressDialog progressDialog;
		/**
		 * Must be set before execute, because onPreExecute reads it on the UI thread.
		 */
		private boolean silent = false;
		private ResultCallback callback;
		private String result = "";

		public AsyncPulseTask(Context context, String message, String url,
				ResultCallback callback) {
			this.context = context;
			this.message = message;
			this.url = url;
			this.callback = callback;

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (!silent) {
				progressDialog = new ProgressDialog(this.context, 0);
				progressDialog.setTitle("通讯中");
				progressDialog.setCanceledOnTouchOutside(false);
				progressDialog
						.setOnCancelListener(new DialogInterface.OnCancelListener() {
							@Override
							public void onCancel(DialogInterface dialog) {
								// Cancelling the dialog cancels the task with interrupt; a
								// cancelled task runs onCancelled instead of onPostExecute, so the
								// callback is not called.
								cancel(true);
							}

						});
				progressDialog.setCancelable(true);
				progressDialog.setMessage(message);
				progressDialog.show();
			}
		}

		@Override
		protected String doInBackground(String... params) {
			Logger.debug("Communication", "doInBackground. "
					+ Thread.currentThread().getId() + ":"
					+ Thread.currentThread().getName());
			String paramsKey = params[0];
			String paramsValue = params[1];
			Logger.info("Communication", "paramsKey:" + paramsKey);

			Logger.info("Communication", "paramsValue:" + paramsValue);
			List<NameValuePair> postParams = new ArrayList<NameValuePair>();
			postParams.add(new BasicNameValuePair(paramsKey, paramsValue));
			// Stores the body in the field as well as returning it; it is null when postForm
			// fails.
			result = postForm(url, postParams);
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Runs on the UI thread; callback must be non-null, and result may be null.
			callback.excute(result);
			if (!silent) {
				// The dialog only exists when not silent, so dismissing is guarded by the same
				// flag as its creation.
				progressDialog.dismiss();
			}
		}

	}

	/**
	 * 以表单方式Post到url，返回响应内容；失败时返回null。
	 * 
	 * @param url
	 *            地址
	 * @param postParams
	 *            表单参数
	 */
	private String postForm(String url, List<NameValuePair> postParams) {
		String result = null; // 返回值

		try {
			HttpPost httpPost = new HttpPost(url);


            HttpParams httpParameters = new BasicHttpParams() ;
            // Each call builds a new client with a 10 s connect timeout, a 20 s read timeout and
            // redirects followed.
            HttpConnectionParams.setConnectionTimeout(httpParameters, 10000);
            HttpConnectionParams.setSoTimeout(httpParameters,20000);
            HttpClientParams.setRedirecting(httpParameters, true);
            HttpProtocolParams.setUserAgent(httpParameters, "CDMA+WLAN");

			HttpClient httpClient = new DefaultHttpClient(httpParameters);

			// Parameters are form-encoded as UTF-8, so values with non-ASCII text reach the server
			// intact.
			httpPost.setEntity(new UrlEncodedFormEntity(postParams, HTTP.UTF_8));

			HttpResponse httpResponse = httpClient.execute(httpPost);

			Logger.info("Communication",
					"httpResponse: "
							+ httpResponse.getStatusLine().getStatusCode());
			// Only status 200 returns the body; any other status is logged and falls through to
			// return null.
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {

				// 请求成功并返回结果数据
				result = EntityUtils.toString(httpResponse.getEntity());
				Logger.info("Communication", "httpResponse[OK]: " + result);
				
				// onFinished is called on the success, non-200 and exception paths, so each online
				// pulse that reaches postForm gets exactly one finish.
				if ( url.contains( "onlinepulse") ) {
					PulseStatus.onFinished();
				}
				
				return result;
			} else {
				
				String errMsg = "httpResponse[NG]:" + httpResponse.getStatusLine().getStatusCode();
				if ( url.contains( "onlinepulse") ) {
					PulseStatus.onFinished();
				}
				Logger.warn("Communication", "httpResponse[NG]:"
						+ errMsg);
			}
		} catch (Exception e) {
			// Any exception, including timeouts, ends in a null result instead of being thrown to
			// the caller.
			e.printStackTrace();
			
			if ( url.contains( "onlinepulse") ) {
				PulseStatus.onFinished();
			}
			Logger.error("Communication", "runHttpPost Exception: " + e.toString());
		}
		return null;
	}

}
