/*
 * Front end for the ChinaNet fast login. USERinit runs the eligibility check through NetLogin,
 * which can block. fastLoginCN checks the Wi-Fi network and the preset account before starting a
 * LoginThread, and LogoutCN calls NetLogin.logout directly. Outcomes reach the UI as Handler
 * messages with what 0 and a code in arg1.
 */
package cn.welravia.fastlogincn.login;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Message;

import cn.welravia.fastlogincn.FastLoginHelper;
import cn.welravia.fastlogincn.LoginPrefs;

// 登录管理类
public class LoginManager
{
	Context context = null;
	/**
	 * Static so LoginThread can read it; every new LoginManager replaces the instance.
	 */
	static NetLogin netLogin = null;
	private FastLoginHelper networkUtil=null;
	Handler handler = null;
	public LoginManager(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
		networkUtil = new FastLoginHelper(context);
		netLogin = new NetLogin(context, handler);
	}
	// 初始化用户是否可以登录网络.
	public boolean USERinit() {
		// Runs on the caller's thread and may block while LoginChecker polls.
		if (!networkUtil.checkAvailable(context))
			return false;
		return netLogin.checkLogin();
	}
	// 通过http请求进行登录
	public void fastLoginCN() {
		if (!networkUtil.checkAvailable(context))
			return;

		boolean nettAvailabel = false;
		// 检查wifi是否链接
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo net = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		if (net != null && net.getState() == NetworkInfo.State.CONNECTED)
			nettAvailabel = true;
		String connectname = null;
		if (nettAvailabel) {
			WifiManager wifiManager = (WifiManager) context
					.getSystemService(Context.WIFI_SERVICE);
			if (wifiManager != null && wifiManager.getConnectionInfo() != null)
				connectname = wifiManager.getConnectionInfo().getSSID();
		}
		// From here the flag means the SSID matches. getSSID can return the name in double quotes,
		// so both forms are accepted, and a disconnected Wi-Fi leaves connectname null.
		nettAvailabel = false;
		if (connectname != null && (connectname.equals("ChinaNet") || connectname.equals("\"ChinaNet\"")))
			nettAvailabel = true;
		if (!nettAvailabel) {
			// 登录结果：未连接ChinaNet
			Message toastMessage = new Message();
			toastMessage.what = 0;
			// The arg1 codes 5 and 4 share one code space with the 0 to 3 results of
			// NetLogin.login that LoginThread sends.
			toastMessage.arg1 = 5;
			handler.sendMessage(toastMessage);
			return;
		}

		if (!LoginPrefs.hasPresetAcc(context)) {
			// 登录结果：没有预置账号
			Message toastMessage = new Message();
			toastMessage.what = 0;
			toastMessage.arg1 = 4;
			handler.sendMessage(toastMessage);
			return;
		}
		
		// 启动登录线程
		LoginThread loginThread = new LoginThread(this);
		loginThread.start();
	}

	public boolean LogoutCN() {
		boolean logoutResult = false;
		if (netLogin != null) {
			// Blocking HTTP request on the calling thread.
			logoutResult = netLogin.logout();
		}
		return logoutResult;
	}
}
