/*
 * Turns a received broadcast into a NotificationIQ and hands it to Notifier. Every extra (id,
 * title, content, message entity, icon, sound, vibrate and enable flags, URL) is copied onto a new
 * NotificationIQ, then Notifier.notify receives it together with the package and class extras. The
 * action is logged but never checked, so every broadcast delivered here is handled the same way.
 */
package cn.welravia.wisdom.notify;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.welravia.wisdom.tools.Log;

import java.util.Random;

/**
 * This class provides a BroadcastReceiver that listens for events that occur in
 * the notification manager.
 * 
 */
public final class NotificationReceiver extends BroadcastReceiver {

	public static final String NOTIFICATION_SHOW_ACTION = "cn.welravia.wisdom.notify.NotificationReceiver";

	/**
	 * Constructs an instance of NotificationReceiver.
	 */
	public NotificationReceiver() {
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.d("NotificationReceiver.onReceive()...");
		String action = intent.getAction();
		Log.d("action=" + action);
		Notifier notifier = null;
		NotificationIQ notificationIQ = null;
		notifier = new Notifier(context);
		notificationIQ = new NotificationIQ();

		// With no NOTIFICATION_ID extra the id is random, possibly negative; two broadcasts in the
		// same millisecond get the same seed and therefore the same id.
		int id = intent.getIntExtra(
				"NOTIFICATION_ID",
				new Random(System.currentTimeMillis()).nextInt());
		String title = intent.getStringExtra("NOTIFICATION_TITLE");
		String content = intent
				.getStringExtra("NOTIFICATION_CONTENT");
		// Null when the extra is absent; a Serializable of another type throws ClassCastException
		// here.
		MsgEntity msgEntity = (MsgEntity) intent
				.getSerializableExtra("NOTIFICATION_MESSAGE");
		String packageName = intent
				.getStringExtra("NOTIFICATION_PKG");
		String activityId = intent
				.getStringExtra("NOTIFICATION_CLASS");
		String wapUrl = intent.getStringExtra("NOTIFICATION_URL");

		// -1 marks that the sender supplied no icon.
		int iconId = intent.getIntExtra("NOTIFICATION_ICON", -1);
		// Sound, vibrate and enable all default to true when the sender leaves them out.
		boolean sound = intent.getBooleanExtra(
				"SETTINGS_SOUND_ENABLED", true);
		boolean vibrate = intent.getBooleanExtra(
				"SETTINGS_VIBRATE_ENABLED", true);
		boolean enable = intent.getBooleanExtra(
				"SETTINGS_NOTIFICATION_ENABLED", true);
		notificationIQ.setId(id);
		notificationIQ.setTitle(title);
		notificationIQ.setContent(content);
		notificationIQ.setMsgEntity(msgEntity);
		notificationIQ.setIcon(iconId);
		notificationIQ.setSound(sound);
		notificationIQ.setVibrate(vibrate);
		notificationIQ.setEnable(enable);
		notificationIQ.setWapUrl(wapUrl);
		notifier.notify(notificationIQ, packageName, activityId);
		Log.i("通知栏点击：消息推送包名--：" + packageName + ", 类名--：" + activityId);
	}

}
