package cn.welravia.fastlogincn;

import android.content.Context;
import android.content.SharedPreferences;

public final class LoginPrefs {

	private static void saveString(Context context, String key, String str) {
		SharedPreferences preferences = context.getSharedPreferences("FastLoginCN",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString(key, str);
		editor.commit();
	}

	private static String getString2(Context context, String key,
			String defaultStr) {
		SharedPreferences preferences = context.getSharedPreferences("FastLoginCN",
				Context.MODE_PRIVATE);
		String strValue = preferences.getString(key, defaultStr);
		return strValue;
	}

	public static void setLimitDate(Context ctx, String pwd) {
		saveString(ctx, "LimitDate", pwd);
	}

	public static String getLimitDate(Context ctx) {
		String status = "";
		status = getString2(ctx, "LimitDate", status);
		return status;
	}

	public static void setPkgName(Context ctx, String pwd) {
		saveString(ctx, "PkgName", pwd);
	}

	public static String getPkgName(Context ctx) {
		String status = "";
		status = getString2(ctx, "PkgName", status);
		return status;
	}

	public static String logoffAddress = "";
	private static String presetAccKey = "PreSetAcc";

	public static String getLogoffAddress(Context ctx) {
		String logoffStatus = "https://wlan.example/logoff";
		logoffStatus = getString2(ctx, "LogoffAddress", logoffStatus);
		return logoffStatus;
	}

	public static void setLogoffAddress(Context ctx, String status) {
		saveString(ctx, "LogoffAddress", status);
	}

	public static void setYjswMeid(Context ctx, String strYjswMeid) {
		saveString(ctx, "YJSWMEID", strYjswMeid);
	}

	public static String getYjswMeid(Context ctx) {
		String status = null;
		status = getString2(ctx, "YJSWMEID", status);
		return status;
	}

	public static void setYjswImsi(Context ctx, String strYjswImsi) {
		saveString(ctx, "YJSWIMSI", strYjswImsi);
	}

	public static String getYjswImsi(Context ctx) {
		String status = null;
		status = getString2(ctx, "YJSWIMSI", status);
		return status;
	}

	public static void setYjswSign(Context ctx, String strYjswSign) {
		saveString(ctx, "YJSWSIGN", strYjswSign);
	}

	public static String getYjswSign(Context ctx) {
		String status = null;
		status = getString2(ctx, "YJSWSIGN", status);
		return status;
	}

	public static void setYjswMdn(Context ctx, String strYjswMdn) {
		saveString(ctx, "YJSWMDN", strYjswMdn);
	}

	public static int getYjswSmsCnt(Context ctx) {
		SharedPreferences prefs = ctx.getSharedPreferences("FastLoginCN",
				Context.MODE_PRIVATE);
		return prefs.getInt("YjswSmsCnt", 0);
	}

	public static void setYjswTargetUsr(Context ctx, boolean bYjswTargetUsr) {
		SharedPreferences prefs = ctx.getSharedPreferences("FastLoginCN",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("IsYjswTargetUsr", bYjswTargetUsr);
		editor.commit();
	}

	public static boolean isYjswTargetUsr(Context ctx) {
		SharedPreferences prefs = ctx.getSharedPreferences("FastLoginCN",
				Context.MODE_PRIVATE);
		return prefs.getBoolean("IsYjswTargetUsr", false);
	}

	public static String getYjswMdn(Context ctx) {
		String status = null;
		status = getString2(ctx, "YJSWMDN", status);
		return status;
	}

	public static void setYjswSmsCnt(Context ctx, int intYjswSmsCnt) {
		SharedPreferences prefs = ctx.getSharedPreferences("FastLoginCN",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("YjswSmsCnt", intYjswSmsCnt);
		editor.commit();
	}

	public static void setPresetAcc(Context ctx, String acc) {
		saveString(ctx, presetAccKey, acc);
	}

	public static String getPresetAcc(Context ctx) {
		return getString2(ctx, presetAccKey, "");
	}

	public static boolean hasPresetAcc(Context ctx) {
		String acc = getPresetAcc(ctx);
		return !acc.equals("");
	}

	public static void clearPresetAcc(Context ctx) {
		setPresetAcc(ctx, "");
	}
}
