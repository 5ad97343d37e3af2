/*
 * Stand-in for the Tencent XG push SDK (com.tencent.android.tpush), which can't be had: the receiver base the
 * app extends. A broadcast with action PUSH_MESSAGE (extras title, content, custom_content, and type: "text"
 * for a message, "show" for a notification, "click" for a clicked one) is handed to the matching method.
 * A notification is first shown in the status bar, as the SDK does: its tap opens the app (its launch
 * activity) with the message's content and custom activity, url, jump_url and city_code as the extras
 * k_xg_notification_content, k_xg_notification_value, k_xg_notification_url, k_xg_notification_jump_url
 * and k_icity_citycode.
 */
package com.tencent.android.tpush;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class XGPushBaseReceiver extends BroadcastReceiver {

	public static final String ACTION_PUSH_MESSAGE = "com.tencent.android.tpush.action.PUSH_MESSAGE";
	public static final String ACTION_FEEDBACK = "com.tencent.android.tpush.action.FEEDBACK";

	@Override
	public final void onReceive(Context context, Intent intent) {
		String title = intent.getStringExtra("title");
		String content = intent.getStringExtra("content");
		String custom = intent.getStringExtra("custom_content");
		String type = intent.getStringExtra("type");
		if (ACTION_FEEDBACK.equals(intent.getAction())) {
			onRegisterResult(context, 0, new XGPushRegisterResult(XGPushManager.getToken(context)));
		} else if ("show".equals(type)) {
			show(context, title, content, custom);
			onNotifactionShowedResult(context, new XGPushShowedResult(title, content, custom));
		} else if ("click".equals(type)) {
			onNotifactionClickedResult(context, new XGPushClickedResult(title, content, custom, 0L));
		} else {
			onTextMessage(context, new XGPushTextMessage(title, content, custom));
		}
	}

	private static int shown;

	/** Shows the notification; its tap opens the launch activity with what the message carries. */
	private static void show(Context context, String title, String content, String custom) {
		Intent open = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("k_xg_notification_content", content);
		try {
			JSONObject c = new JSONObject(custom == null || custom.length() == 0 ? "{}" : custom);
			String[][] extras = { { "activity", "k_xg_notification_value" }, { "url", "k_xg_notification_url" },
					{ "jump_url", "k_xg_notification_jump_url" }, { "city_code", "k_icity_citycode" } };
			for (String[] e : extras) {
				if (!c.isNull(e[0])) {
					open.putExtra(e[1], c.getString(e[0]));
				}
			}
		} catch (JSONException e) {
			// custom content that is no JSON carries nothing to open
		}
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		nm.createNotificationChannel(new NotificationChannel("xg_push", "push", NotificationManager.IMPORTANCE_DEFAULT));
		int id = ++shown;
		int icon = context.getApplicationInfo().icon;
		nm.notify(id, new Notification.Builder(context, "xg_push").setSmallIcon(icon != 0 ? icon : android.R.drawable.stat_notify_chat)
				.setContentTitle(title).setContentText(content).setAutoCancel(true)
				.setContentIntent(PendingIntent.getActivity(context, id, open,
						PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE))
				.build());
	}

	public abstract void onRegisterResult(Context context, int errorCode, XGPushRegisterResult message);

	public abstract void onUnregisterResult(Context context, int errorCode);

	public abstract void onSetTagResult(Context context, int errorCode, String tagName);

	public abstract void onDeleteTagResult(Context context, int errorCode, String tagName);

	public abstract void onTextMessage(Context context, XGPushTextMessage message);

	public abstract void onNotifactionClickedResult(Context context, XGPushClickedResult message);

	public abstract void onNotifactionShowedResult(Context context, XGPushShowedResult message);
}
