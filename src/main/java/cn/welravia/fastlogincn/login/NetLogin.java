/*
 * Performs the network login and logout over HTTP and SOAP, and hands the eligibility check to
 * LoginChecker. login probes a check URL, then submits a built sign together with the MDN and sign
 * cached by LoginChecker. On success it saves the logoff address, which logout later reads back.
 * Each request builds a fresh DefaultHttpClient from createHttpClient.
 */
package cn.welravia.fastlogincn.login;

import android.content.Context;
import android.os.Handler;

import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;

import cn.welravia.fastlogincn.FastLoginHelper;
import cn.welravia.fastlogincn.LoginPrefs;
import cn.welravia.fastlogincn.ServerUrls;

// 常用网络操作类
public final class NetLogin {
	private Context context;
	public NetLogin(Context context, Handler handler) {
		this.context = context;
	}

	// 检查是否可以登录网络.
	public final boolean checkLogin() {
		LoginChecker checker = new LoginChecker(context);
		return checker.verifyLogin();
	}

	// 注销网络
	public final boolean logout() {
		boolean isFlag = false;
		// The logoff address stored by a successful login is read back here; logoffAddress is
		// shared static state.
		LoginPrefs.logoffAddress = LoginPrefs.getLogoffAddress(context);
		try {
			HttpClient httpclient = createHttpClient();
			HttpGet httpget = new HttpGet(LoginPrefs.logoffAddress);
			HttpResponse response = httpclient.execute(httpget);
			HttpEntity entity = response.getEntity();

			String strResult = EntityUtils.toString(entity);

			String startTag = new String("<ResponseCode>");
			String endTag = new String("</ResponseCode>");
			// Only the text between the first <ResponseCode> and </ResponseCode> is compared; if a
			// tag is missing, substring throws and the catch leaves the result false.
			int start = strResult.indexOf(startTag);
			int end = strResult.indexOf(endTag);
			String subStr = strResult.substring(start + startTag.length(), end);

			// Only code 150 counts as logged off; every failure, network errors included, returns
			// false without a message.
			if (subStr.equals("150")) {
				isFlag = true;
			} else {
				String errorMessage = "Error Response: " + subStr;
			}
		} catch (org.apache.http.client.ClientProtocolException e) {
		} catch (IOException e) {
		} catch (Exception e) {
		}
		return isFlag;
	}

	// 返回值：0 登录成功，1 非目标用户，2 异常，3 未登录
	public final int login() {
		// Starts at 2, so a non-target user, who skips the whole block, also gets 2.
		int isLogin = 2;
		try {
			// 判断是否为目标用户。
			if (FastLoginHelper.isTargetUser(context)) {
				String strCheckUrl = ServerUrls.getCheckUrl();
				HttpClient mHttpClient = createHttpClient();
				HttpGet getMethod = new HttpGet(strCheckUrl);
				HttpResponse hr = mHttpClient.execute(getMethod);
				int state = hr.getStatusLine().getStatusCode();
				// A 404 from the check URL is reported as 3 and the SOAP login is skipped; any
				// other status goes on to the login.
				if (state == 404) {
					isLogin = 3;
				} else {
					LoginSoapClient soapClient = new LoginSoapClient();
					// Sends a freshly built sign together with the MDN and sign that
					// LoginChecker.verifyLogin caches in LoginPrefs.
					String result = soapClient.login(FastLoginHelper.buildSign(context), LoginPrefs.getYjswMdn(context), LoginPrefs.getYjswSign(context));
					if (result.equals("00")) {
						isLogin = 0;
						// Kept both in the static field and in prefs, from which logout reads it
						// back.
						LoginPrefs.logoffAddress = ServerUrls.getLogoffAddress();
						LoginPrefs.setLogoffAddress(context,LoginPrefs.logoffAddress);
					} else if(result.equals("01")||result.equals("02")){
						isLogin = 1;
					} else{
						isLogin = 2;
					}
				}
			}
		} catch (ClientProtocolException e) {
			isLogin = 2;
			e.printStackTrace();
		} catch (IOException e) {
			isLogin = 2;
			e.printStackTrace();
		} catch (Exception e) {
			isLogin = 2;
			e.printStackTrace();
		}
		return isLogin;
	}

	/**
	 * Connect timeout 10 s and read timeout 60 s, with redirects followed, plain http on port 80
	 * and the default SSL factory on port 443.
	 */
	private static DefaultHttpClient createHttpClient() {
		HttpParams params = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(params, 10000);
		HttpConnectionParams.setSoTimeout(params, 60000);
		HttpClientParams.setRedirecting(params, true);
		HttpProtocolParams.setUserAgent(params, "CDMA+WLAN");

		SchemeRegistry schemeRegistry = new SchemeRegistry();
		schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
		schemeRegistry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
		ClientConnectionManager manager = new ThreadSafeClientConnManager(params, schemeRegistry);
		return new DefaultHttpClient(manager, params);
	}
}
