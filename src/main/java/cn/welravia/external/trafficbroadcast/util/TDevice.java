/*
 * Both lookups go through the telephony system service and turn a null value or any thrown
 * exception into an empty string, so callers never receive null.
 */
package cn.welravia.external.trafficbroadcast.util;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * 设备信息：IMSI 与 IMEI，读不到(无权限或无卡)时为空串。
 */
public class TDevice {

	public static String getIMSI(Context context) {
		try {
			// A missing service or a denied phone-state permission both end in the catch below.
			String imsi = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId();
			return imsi == null ? "" : imsi;
		} catch (Exception e) {
			return "";
		}
	}

	public static String getIMEI(Context context) {
		try {
			String imei = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
			return imei == null ? "" : imei;
		} catch (Exception e) {
			return "";
		}
	}
}
