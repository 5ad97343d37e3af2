/*
 * Holds constants and static helpers for the news module: preference key names, a version field, a
 * one-thread executor, a mobile-number format check, IMEI and IMSI lookups through
 * TelephonyManager, and an external-storage mount check. Every member except readAccountInfo is
 * static, so callers use them without creating an instance.
 */
package cn.welravia.external.news.bo;

import android.content.Context;
import android.os.Environment;
import android.telephony.TelephonyManager;

import cn.welravia.tools.StringUtil;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * News 配置、常量，全局静态唯一性参数提取这里。保存一些账号信息
 */
public class NewsConfig {

	/** 日志标签名 **/
	public static final String TAG = "NewsConfig";

	/** 账户信息库 **/
	public static final String ACCOUNT_PREFERENCE = "accountInfo";

	public static final String Account_PREFERENCE_MOBILE = "mobile";
	public static final String Account_PREFERENCE_NAME = "name";
	public static final String Account_PREFERENCE_GENDER = "gender";
	public static final String Account_PREFERENCE_EMAIL = "email";
	public static final String Account_PREFERENCE_ADDRESS = "address";
	public static final String Account_PREFERENCE_PWD = "pwd";

	/** 版本信息 **/
	public static String mAppVersion;

	// 开启任务使用的线程池
	public static ExecutorService openApp = Executors.newFixedThreadPool(1);

	public void readAccountInfo(Context context) {

	}

	/**
	 * 判断手机格式是否正确
	 * 
	 */
	public static boolean isMobileNO(String mobiles) {
		// Input that StringUtil.isEmpty rejects returns false before the regex is built.
		if (StringUtil.isEmpty(mobiles))
			return false;

		String telRegex = "^((13[0-9])|(15[^4,\\D])|(18[0,5-9]))\\d{8}$";// 13、15(除154)、180/185-189开头，后接8位数字

		Pattern p = Pattern.compile(telRegex);
		Matcher m = p.matcher(mobiles);

		// matches() needs the whole input to fit: "13812345678" passes, while "15412345678" and
		// "18112345678" fail on their third digit.
		return m.matches();
	}

	/** 获取设备IMEI码 */
	public static String getIMEI(Context context) {
		TelephonyManager telManage = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		// Needs the READ_PHONE_STATE permission, and the value can be null on devices without
		// telephony.
		return telManage.getDeviceId();
	}

	/** 获取用户的IMSI码 */
	public static String getIMSI(Context context) {
		TelephonyManager telManage = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		// Returns null when no subscriber id is available, for example when there is no SIM.
		return telManage.getSubscriberId();
	}

	/** 检查是否存在SDCard */
	public static boolean checkSDCard() {
		String flag = Environment.getExternalStorageState();
		// Only a writable mount counts; a card mounted read-only gives false.
		if (android.os.Environment.MEDIA_MOUNTED.equals(flag)) {
			return true;
		} else {
			return false;
		}

	}
}
