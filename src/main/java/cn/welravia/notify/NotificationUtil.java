/*
 * Reads and writes the notification settings as booleans through SharedPreferencesUtil, using the
 * keys in NotificationConstants; Notifier queries these getters on every notify call.
 */
package cn.welravia.notify;

import android.content.Context;

import cn.welravia.config.R;
import cn.welravia.tools.SharedPreferencesUtil;

/**
 * The util class for shared preferences.
 * 
 */
public class NotificationUtil {

	public static void setNotificationEnabled(Context context, boolean enable) {
		SharedPreferencesUtil.setBoolean(context,
				NotificationConstants.SETTINGS_NOTIFICATION_ENABLED, enable);
	}

	public static void setNotificationToastEnabled(Context context, boolean enable) {
		SharedPreferencesUtil.setBoolean(context,
				NotificationConstants.SETTINGS_TOAST_ENABLED, enable);
	}

	/**
	 * The context is not used here; every caller gets the same drawable resource.
	 */
	public static int getNotificationIcon(Context context) {
		return R.drawable.notification_icon;
	}

	/**
	 * Until a value is saved, notifications, sound and vibration count as on, while the toast
	 * counts as off.
	 */
	public static boolean isNotificationEnabled(Context context) {
		return SharedPreferencesUtil.getBoolean(context,
				NotificationConstants.SETTINGS_NOTIFICATION_ENABLED, true);
	}

	public static boolean isNotificationToastEnabled(Context context) {
		return SharedPreferencesUtil.getBoolean(context,
				NotificationConstants.SETTINGS_TOAST_ENABLED, false);
	}

	/**
	 * Sound and vibration are read only after isNotificationEnabled returns true, so they have no
	 * effect while notifications are off.
	 */
	public static boolean isSound(Context context) {
		return SharedPreferencesUtil.getBoolean(context,
				NotificationConstants.SETTINGS_SOUND_ENABLED, true);
	}

	public static void setSound(Context context, boolean isSound) {
		SharedPreferencesUtil.setBoolean(context, NotificationConstants.SETTINGS_SOUND_ENABLED,
				isSound);
	}

	public static boolean isVibrate(Context context) {
		return SharedPreferencesUtil.getBoolean(context,
				NotificationConstants.SETTINGS_VIBRATE_ENABLED, true);
	}

	public static void setVibrate(Context context, boolean isVibrate) {
		SharedPreferencesUtil.setBoolean(context, NotificationConstants.SETTINGS_VIBRATE_ENABLED,
				isVibrate);
	}

}
