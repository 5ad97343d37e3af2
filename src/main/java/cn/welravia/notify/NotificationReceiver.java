/*
 * Turns a broadcast intent into a notification. It reads the id, title, content and serialized
 * message extras, packs them into a NotificationIQ and hands that to a new Notifier, which decides
 * whether and how to show it.
 */
package cn.welravia.notify;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.welravia.tools.Log;

import java.util.Random;

/**
 * This class is to notify the user of messages with NotificationManager.
 * 
 */
public final class NotificationReceiver extends BroadcastReceiver {
	public final static String NOTIFICATION_SHOW_ACTION = "cn.welravia.notify.NotificationReceiver";
	@Override
	public void onReceive(Context context, Intent intent) {
		Log.d("NotificationReceiver.onReceive()...");

		String action = intent.getAction();
		Log.d("action=" + action);
		NotificationIQ notification = new NotificationIQ();
		// When the intent has no id extra, a random int seeded with the current time is used, so
		// such notifications usually get distinct ids and do not replace one another.
		Random rund = new Random(System.currentTimeMillis());
		int randomId = rund.nextInt();
		int id = intent.getIntExtra(NotificationConstants.NOTIFICATION_ID, randomId);
		String title = intent.getStringExtra(NotificationConstants.NOTIFICATION_TITLE);
		String content = intent.getStringExtra(NotificationConstants.NOTIFICATION_CONTENT);
		// The cast needs the extra to be a NotificationEntity.Message; Notifier later calls
		// getMsgType on it, so the extra must be present.
		NotificationEntity.Message msg = (NotificationEntity.Message) intent
				.getSerializableExtra(NotificationConstants.NOTIFICATION_MESSAGE);
		notification.setId(id);
		notification.setTitle(title);
		notification.setContent(content);
		notification.setMessage(msg);
		Notifier notifier = new Notifier(context);
		notifier.notify(notification);
	}
}
