/*
 * String keys shared by the notification classes: preference keys that NotificationUtil reads and
 * writes, intent-extra keys, and broadcast action names.
 */
package cn.welravia.notify;

public class NotificationConstants {

	public final static String SHARED_PREFERENCE_NAME = "notification_preferences";

	public final static String SETTINGS_NOTIFICATION_ENABLED = "SETTINGS_NOTIFICATION_ENABLED";
	public final static String SETTINGS_TOAST_ENABLED = "SETTINGS_TOAST_ENABLED";
	public final static String SETTINGS_SOUND_ENABLED = "SETTINGS_SOUND_ENABLED";
	public final static String SETTINGS_VIBRATE_ENABLED = "SETTINGS_VIBRATE_ENABLED";

	/**
	 * NotificationReceiver reads the ID, TITLE, CONTENT and MESSAGE extras from the incoming
	 * intent, and Notifier puts the same four into the click intent, so renaming one key breaks
	 * both sides.
	 */
	public static final String NOTIFICATION_TITLE = "NOTIFICATION_TITLE";
	public static final String NOTIFICATION_URI = "NOTIFICATION_URI";
	public static final String NOTIFICATION_ID = "NOTIFICATION_ID";
	public static final String NOTIFICATION_MESSAGE = "NOTIFICATION_MESSAGE";
	public static final String NOTIFICATION_CONTENT = "NOTIFICATION_CONTENT";
	public static final String NOTIFICATION_ICON = "NOTIFICATION_ICON";

	public static final String ACTION_SHOW_NOTIFICATION = "org.androidpn.client.SHOW_NOTIFICATION";
	public static final String ACTION_NOTIFICATION_CLICKED = "org.androidpn.client.NOTIFICATION_CLICKED";
	public static final String ACTION_NOTIFICATION_CLEARED = "org.androidpn.client.NOTIFICATION_CLEARED";

}
