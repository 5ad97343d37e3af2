package cn.welravia.fastlogincn;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

import cn.welravia.fastlogincn.login.Md5;

public class FastLoginHelper {
	private static Context appContext;

	public static String buildSign(Context context) {
		String imsi = getImsi(context);
		String imei = getImei(context);
		return new Md5().hash(imsi + imei + "SIGN_SALT_PLACEHOLDER");
	}

	public FastLoginHelper(Context context) {
		appContext = context;
	}

	private static String fetchLimitDate() {
		String strLimitDay = null;
		String strResultCode = null;
		String strResultDesc = null;
		JSONObject json = new JSONObject();
		List<NameValuePair> optList = new ArrayList<NameValuePair>();
		try {
			json.put(ServerUrls.getPackageNameKey(), appContext.getPackageName());
			BasicNameValuePair rd = new BasicNameValuePair(ServerUrls.getRequestParamName(),
					json.toString());
			String str = "BasicNameValuePair:  " + rd.toString();
			optList.add(rd);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		String urlAddress = ServerUrls.getServerAddress() + ServerUrls.getLimitDatePath();
		String result = postRequest(urlAddress, optList);
		try {
			JSONObject jresult = new JSONObject(result);
			strResultCode = jresult.getString(ServerUrls.getResultCodeKey());
			strResultDesc = jresult.getString(ServerUrls.getResultDescKey());
			strLimitDay = jresult.getString(ServerUrls.getLimitDateKey());
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (strResultCode != null && strResultCode.equals(ServerUrls.getAuthorizedCode())) {
			LoginPrefs.setLimitDate(appContext, strLimitDay);
			LoginPrefs.setPkgName(appContext, appContext.getPackageName());
		} else if (strResultCode != null
				&& strResultCode.equals(ServerUrls.getDeniedCode())) {
			strLimitDay = "0000-00-00";
			LoginPrefs.setLimitDate(appContext, strLimitDay);
			LoginPrefs.setPkgName(appContext, appContext.getPackageName());
		} else
			strLimitDay = null;

		return strLimitDay;
	}

	public static String getImsi(Context context) {
		String imsi = "";
		try {
			TelephonyManager tm = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			imsi = tm.getSubscriberId();
			if (imsi == null) {
				imsi = "0";
			}
		} catch (Exception e) {
			e.printStackTrace();
			String str = e.toString();
			imsi = "0";
		}
		return imsi;
	}

	public static String getImei(Context context) {
		String imei = "";
		try {
			TelephonyManager tm = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			imei = tm.getDeviceId();
			if (imei == null) {
				imei = "";
			}
		} catch (Exception e) {
			e.printStackTrace();
			String str = e.toString();
			imei = "";
		}
		return imei;
	}

	public final Boolean checkAvailable(Context context) {

		String savedstrlimitday = "";
		String savedpackagename = "";
		Boolean isavailable = true;
		Date dt = new Date();
		SimpleDateFormat matter1 = new SimpleDateFormat("yyyy-MM-dd");
		String strtoday = matter1.format(dt);
		String strlimitday = null;

		strlimitday = fetchLimitDate();
		String str = "getLimitDate:" + strlimitday;

		if (strlimitday != null) {
			if (strtoday.compareTo(strlimitday) <= 0) {
				isavailable = true;
			} else
				isavailable = false;
		} else {
			savedstrlimitday = LoginPrefs.getLimitDate(appContext);

			if (savedstrlimitday.equals(""))
				isavailable = true;
			else {
				savedpackagename = LoginPrefs.getPkgName(appContext);
				if (!savedpackagename.equals((appContext.getPackageName())))
					isavailable = false;
				else {

					if (strtoday.compareTo(savedstrlimitday) <= 0) {
						isavailable = true;
					} else {
						isavailable = false;
						str = "checkAvailable fail!  >>: strtoday=" + strtoday
								+ ", savedstrlimitday=" + savedstrlimitday;
					}

				}
			}
		}

		if (!isavailable) {

			// 检查在后台线程中进行，对话框交给主线程显示
			final AlertDialog.Builder alt_bld = new AlertDialog.Builder(context).setTitle(
					"loginCN").setMessage("授权失败。")
					.setPositiveButton("确定", new NoOpClickListener(this));
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				public void run() {
					alt_bld.show();
				}
			});

			isavailable = false;
		}

		return isavailable;
	}

	private static String postRequest(String url, List<NameValuePair> optList) {
		String str = "commWithServer start!  url:" + url;
		try {
			HttpPost httpPost = new HttpPost(url);
			BasicHttpParams httpParams = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParams, 10000);
			HttpConnectionParams.setSoTimeout(httpParams, 20000);
			HttpClientParams.setRedirecting(httpParams, true);
			HttpProtocolParams.setUserAgent(httpParams, "CDMA+WLAN");
			HttpClient httpClient = new DefaultHttpClient(httpParams);
			UrlEncodedFormEntity entity = new UrlEncodedFormEntity(optList,
					"UTF-8");

			httpPost.setEntity(entity);
			HttpResponse httpResponse = httpClient.execute(httpPost);
			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				return EntityUtils.toString(httpResponse.getEntity());
			} else {
				return null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public static int getNetworkType(Context context) {
		try {
			ConnectivityManager cm = ((ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE));
			android.net.NetworkInfo.State wifiState = cm
					.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
			if (wifiState == android.net.NetworkInfo.State.CONNECTED) {// Wifi接口
				return 2;
			}
			android.net.NetworkInfo.State moblieState = cm
					.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState();
			if ((moblieState == android.net.NetworkInfo.State.CONNECTED)
					|| (wifiState == android.net.NetworkInfo.State.CONNECTED)) {// 移动网络接口
				return 1;
			}
			return 0;// 无网络接口
		} catch (Exception e) {
			e.printStackTrace();
		}

		return 0;// 无网络接口
	}

	public static boolean isSimReady(Context context) {
		TelephonyManager telMgr = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);

		int simState = telMgr.getSimState();
		boolean result = false;
		switch (simState) {
		case TelephonyManager.SIM_STATE_READY:
			result = true;
			break;
		case TelephonyManager.SIM_STATE_ABSENT:// 无卡
			result = false;
		case TelephonyManager.SIM_STATE_UNKNOWN:
			result = false;
		}
		return result;
	}

	// 是否为目标用户：SIM卡就绪的福建电信用户
	public static boolean isTargetUser(Context context) {
		return isSimReady(context) && isFjctUser(context);
	}

	// 判断CDMA系统识别码是否在14136~14144之间
	public static boolean isFjctUser(Context context) {
		boolean bResult = false;
		String sid = "";
		try {
			sid = getCdmaSystemId(context);
			String str = "sid=" + sid;
			int id = Integer.valueOf(sid);
			if ((14136 <= id) && (id <= 14144))
				bResult = true;
		} catch (Exception e) {
			String str = "isFJCTUser NG:" + e.toString();
		}
		return bResult;
	}

	// 取得CDMA系统识别码(SID)，失败时为"0"
	public static String getCdmaSystemId(Context context) {
		String scdmasid = "";
		try {
			TelephonyManager tm = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			CdmaCellLocation clc = (CdmaCellLocation) tm.getCellLocation();

			int ncdmasid = clc.getSystemId();
			scdmasid = scdmasid + ncdmasid;

		} catch (Exception e) {
			e.printStackTrace();
			scdmasid = "0";
		}
		return scdmasid;
	}

}
