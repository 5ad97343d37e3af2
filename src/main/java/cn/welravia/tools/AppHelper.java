/*
 * Reads app, device and SIM details and turns lookup failures into neutral values. IMSI, IMEI and
 * version name fall back to an empty string, and version code falls back to 0. Build fields and
 * display metrics are returned exactly as the platform reports them.
 */
package cn.welravia.tools;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

/**
 * 应用与设备信息
 */
public class AppHelper {

	private static TelephonyManager tm(Context context) {
		return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	}

	/** 手机卡序列号，读不到时为"" */
	public static String getMobileIMSI(Context context) {
		try {
			// getSubscriberId throws a SecurityException without the phone-state permission and
			// returns null without a SIM; both cases yield "".
			String imsi = tm(context).getSubscriberId();
			return imsi == null ? "" : imsi;
		} catch (Exception e) {
			Log.w("imsi: " + e);
			return "";
		}
	}

	/** 设备号，读不到时为"" */
	public static String getIMEI(Context context) {
		try {
			String imei = tm(context).getDeviceId();
			return imei == null ? "" : imei;
		} catch (Exception e) {
			Log.w("imei: " + e);
			return "";
		}
	}

	public static String getSimOperatorName(Context context) {
		return tm(context).getSimOperatorName();
	}

	public static String getBrand() {
		return Build.BRAND;
	}

	public static String getManufacturer() {
		return Build.MANUFACTURER;
	}

	public static String getModel() {
		return Build.MODEL;
	}

	public static String getOSRelease() {
		return Build.VERSION.RELEASE;
	}

	/** 系统类型编码：1为Android */
	public static String getOSType() {
		return "1";
	}

	/** 新接口的系统类型名 */
	public static String getOSTypeNew() {
		return "android";
	}

	public static String getPackageName(Context context) {
		return context.getPackageName();
	}

	/**
	 * Shared lookup for both version getters. A failure is logged and reported as null, which each
	 * getter maps to its own default.
	 */
	private static PackageInfo packageInfo(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (Exception e) {
			Log.e(e.getMessage(), e);
			return null;
		}
	}

	public static int getVersionCode(Context context) {
		PackageInfo info = packageInfo(context);
		return info == null ? 0 : info.versionCode;
	}

	public static String getVersionName(Context context) {
		PackageInfo info = packageInfo(context);
		return info == null ? "" : info.versionName;
	}

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getScreenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}
}
