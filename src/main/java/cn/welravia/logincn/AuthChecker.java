/*
 * Checks whether this app's licence is still valid. fetchLimitDate posts the package name as JSON
 * in a form field, reads the reply code and limit date, and saves the date and package name in
 * LoginPrefs. checkAuthorized compares today with that date and falls back to the saved values
 * when the query yields nothing; on failure it shows a dialog on the main thread. The constructor
 * must run first, since both methods read the static context it sets, and each new instance
 * replaces that context for all callers.
 */
package cn.welravia.logincn;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登陆网关类
 * 
 */
public class AuthChecker {

	private static Context context = null;

	/**
	 * 构造函数，带一个参数，表示上下文
	 */
	public AuthChecker(Context context) {
		AuthChecker.context = context;
	}

	/**
	 * 获取授权过期时间
	 */
	public static String fetchLimitDate() {
		JSONObject reqJSON = new JSONObject();
		List<NameValuePair> formparams = new ArrayList<NameValuePair>();
		try {
			// A JSON error here is only printed, and the request then goes out with an empty form.
			reqJSON.put(LoginConfig.getProjectIdKey(), context.getPackageName());
			formparams.add(new BasicNameValuePair(LoginConfig.getLoginRequestKey(),reqJSON.toString()));
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		String locationResult = postToServer((LoginConfig.getServerBaseUrl()+LoginConfig.getLocatePath()), formparams);
		String res = null;
		String ld = null;
		try {
			// A null body (any non-200 reply or network error) fails to parse and is caught,
			// leaving res null so the method returns null.
			JSONObject jsobj = new JSONObject(locationResult);
			res = jsobj.getString(LoginConfig.getReplyCodeKey());
		    String rmsg = jsobj.getString(LoginConfig.getReplyMsgKey());
			// The keys are read in order; if a later one is missing, the values read before it
			// stay set.
			ld = jsobj.getString(LoginConfig.getLimitDateKey());
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (res != null && res.equals(LoginConfig.getSuccessCode())) {
			LoginPrefs.setLimitDate(context, ld);
			LoginPrefs.setPkgName(context, context.getPackageName());
		} else {
			if (res != null && res.equals(LoginConfig.getExpiredCode())) {
				// An expired licence is stored as "0000-00-00", which sorts before any real
				// yyyy-MM-dd date, so both this result and later offline checks deny.
				ld = "0000-00-00";
				LoginPrefs.setLimitDate(context, ld);
				LoginPrefs.setPkgName(context, context.getPackageName());
			} else {
				ld = null;
			}
		}
		return ld;
	}

	/**
	 * 检查是否已经授权
	 */
	public final Boolean checkAuthorized(Context context) {
		Boolean isAuthorized = false;
		Date currDate = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		// yyyy-MM-dd strings sort in date order, so the compareTo checks below act as date checks,
		// and <= keeps the limit day itself authorized.
		String curr = sdf.format(currDate);
		String stdLd = fetchLimitDate();
		String msg = "getLimitDate:" + stdLd;
		if (stdLd != null) {
			// 1.网络连通，获取服务端时间，有限期，网络断开不做处理，使用上次查询到的结果(登陆有效期已经从服务器获取成功)
			if (curr.compareTo(stdLd) <= 0) {
				isAuthorized = true;
			} else {
				isAuthorized = false;
			}
		} else {
			// 2.网络断开或未获取到有效期，使用本地保存的结果
			String preLd = LoginPrefs.getLimitDate(AuthChecker.context);
			// The saved date counts only if it was saved for this same package.
			String preName = LoginPrefs.getPkgName(AuthChecker.context);
			if (preLd.equals("")) {
				isAuthorized = true;
			} else {
				if (preName.equals(AuthChecker.context.getPackageName())) {
					if (curr.compareTo(preLd) <= 0) {
						isAuthorized = true;
					} else {
						isAuthorized = false;
					}
				} else {
					isAuthorized = false;
				}
			}
		}
		if (isAuthorized) {
			return true;
		} else {
			// 检查在登录线程中进行，对话框交给主线程显示
			final AlertDialog.Builder builder = new AlertDialog.Builder(context);
			// Built with the context passed in, while the prefs reads above use the static one.
			builder.setTitle("loginCN").setMessage("授权失败。")
					.setPositiveButton("确定", new ConfirmClickListener(this));
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				public void run() {
					builder.show();
				}
			});

			return false;
		}
	}

	/**
	 * 与服务器通信
	 */
	private static String postToServer(String url,
			List<NameValuePair> formparams) {
		HttpResponse httpResponse;
		String msg1 = "commWithServer start!  url:" + url;
		String result = null;
		try {
			HttpPost p = new HttpPost(url);
			HttpParams params = new BasicHttpParams();
			// 10 s to connect and 20 s to read; a slower server gives null, as does any reply
			// other than 200.
			HttpConnectionParams.setConnectionTimeout(params, 10000);
			HttpConnectionParams.setSoTimeout(params, 20000);
			HttpClientParams.setRedirecting(params, true);
			HttpProtocolParams.setUserAgent(params, "CDMA+WLAN");
			DefaultHttpClient httpClient = new DefaultHttpClient(params);
			HttpEntity e = new UrlEncodedFormEntity(formparams, "UTF-8");
			p.setEntity(e);
			httpResponse = httpClient.execute(p);
			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				HttpEntity entity = httpResponse.getEntity();
				result = EntityUtils.toString(entity);
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return result;
	}

}
