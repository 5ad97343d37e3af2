/*
 * Builds a device token as an uppercase hex MD5 of the hex MD5 of device id plus IMSI, followed by
 * the project key with hyphens removed. It returns null when the MCRegistration class can't be
 * loaded or no SD card is mounted. Otherwise a missing IMSI is replaced by "-1", so a token is
 * still produced.
 */
package cn.welravia.android.usragent.net;

import android.content.Context;

import cn.welravia.android.usragent.SessionTracker;

import java.security.MessageDigest;

/**
 * DeviceToken生成类。
 * 
 */

public class DeviceToken {

	private static final char[] HEX_DIGITS = { '0', '1', '2', '3', '4', '5',
			'6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };

	/**
	 * 生成DeviceToken。
	 * 
	 * @param context
	 *            //上下文
	 * @return String //返回结果:deviceToken
	 */
	public static String getDeviceToken(Context context) {

		String deviceToken = null;

		// A token is made only when this class can be loaded; any failure to load it returns null.
		try {
			DeviceToken.class.getClassLoader().loadClass(
					"com.welravia.android.mc.MCRegistration");
		} catch (Exception e) {
			return deviceToken;
		}

		if (!SessionTracker.isSdCardMounted()) {
			return deviceToken;
		}

		String projectKey = SessionTracker.getProjectKey(context).replaceAll(
				"-", "");

		String deviceId = SessionTracker.getDeviceId(context);
		String imsi = SessionTracker.getImsi(context);

		// 处理null、空或0的imsi为-1
		if (imsi == null || imsi.equals("") || imsi.trim().equals("0")) {
			imsi = "-1";
		}

		// String concatenation turns a null deviceId into the text "null" rather than failing.
		deviceToken = md5Hex(md5Hex(deviceId + imsi) + projectKey);

		Logger.verbose("devicetoken = " + deviceToken);

		return deviceToken;
	}

	/**
	 * MD5计算Hexadecimal摘要(digest)，大写十六进制。
	 * 
	 * @param string
	 *            参数
	 * @return 返回值，出错时返回空字符串
	 */
	private static String md5Hex(String string) {
		try {
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			md5.reset();

			md5.update(string.getBytes("UTF-8"));
			byte[] digest = md5.digest();
			// Two hex characters per byte, so the 16-byte MD5 digest gives 32 characters.
			StringBuilder res = new StringBuilder(digest.length << 1);
			for (int i = 0; i < digest.length; i++) {
				// High nibble first, then low: byte 0x3C gives '3' then 'C'; masking with 0xF0
				// avoids sign extension for negative bytes.
				res.append(HEX_DIGITS[(digest[i] & 0xF0) >>> 4]);
				res.append(HEX_DIGITS[digest[i] & 0xF]);
			}
			return res.toString();
		} catch (Exception e) {
			e.printStackTrace();
			// On failure the result is an empty string, so the outer hash would cover only the
			// project key.
			return "";
		}
	}

}
