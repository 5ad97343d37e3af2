/*
 * Builds and posts a status-bar notification from a NotificationIQ. Each call reads the saved
 * settings through NotificationUtil: if notifications are off it only logs a warning; otherwise it
 * may show a toast, sets lights, sound and vibration, and builds a click intent that carries the
 * same extras the receiver read. The numeric message type picks which activity the click opens.
 * The notification id is both the PendingIntent request code and the key NotificationManager posts
 * under, so a repeated id replaces the earlier notification.
 */
package cn.welravia.notify;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import cn.welravia.tools.Log;
import cn.welravia.tools.StringUtil;

/**
 * This class is to notify the user of messages with NotificationManager.
 * 
 */
public class Notifier {

	private Context context;

	private NotificationManager notificationManager;

	public Notifier(Context context) {
		this.context = context;
		notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	/**
	 * This generates a notification and adds it to the notification bar.
	 */
	public void notify(NotificationIQ notification) {
		Log.d("notify()...");

		int notificationId = notification.getId();
		String notificationTitle = notification.getTitle();
		String notificationContent = notification.getContent();
		NotificationEntity.Message msg = notification.getMessage();
		// msg must not be null, since its type is read here before any setting is checked.
		String type = msg.getMsgType();

		Log.d("notificationId=" + notificationId);
		Log.d("notificationTitle=" + notificationTitle);
		Log.d("notificationMessage=" + notificationContent);

		// Whether we should notify the user of messages.
		if (NotificationUtil.isNotificationEnabled(context)) {
			// The toast shows the content text, not the title, and appears only when both settings
			// are on.
			if (NotificationUtil.isNotificationToastEnabled(context)) {
				Toast.makeText(context, notificationContent, Toast.LENGTH_LONG).show();
			}
			// Create the notification
			Notification n = new Notification();
			n.icon = NotificationUtil.getNotificationIcon(context);

			// Lights are always set; the next two checks OR in sound and vibration, so with sound
			// on and vibrate off defaults ends as DEFAULT_LIGHTS | DEFAULT_SOUND.
			n.defaults = Notification.DEFAULT_LIGHTS; // 闪光灯

			if (NotificationUtil.isSound(context)) {
				n.defaults = n.defaults | Notification.DEFAULT_SOUND;
			}
			if (NotificationUtil.isVibrate(context)) {
				n.defaults = n.defaults | Notification.DEFAULT_VIBRATE;
			}
			n.flags = n.flags | Notification.FLAG_AUTO_CANCEL; // 点击后自动清除通知
			n.when = System.currentTimeMillis();
			n.tickerText = notificationContent;

			Intent notificationIntent = new Intent();
			// The opened activity can read the original message back under NOTIFICATION_MESSAGE.
			notificationIntent.putExtra(NotificationConstants.NOTIFICATION_ID, notificationId);
			notificationIntent.putExtra(NotificationConstants.NOTIFICATION_TITLE, notificationTitle);
			notificationIntent.putExtra(NotificationConstants.NOTIFICATION_CONTENT,
					notificationContent);
			notificationIntent.putExtra(NotificationConstants.NOTIFICATION_MESSAGE, msg);
			notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK); 
			
			notificationIntent.setFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
			notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
			notificationIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			
			// Only a non-empty, all-digit type is parsed. For example, "2" selects the feedback
			// screen, while a type with no case here leaves the class name unset.
			if(!StringUtil.isEmpty(type) && StringUtil.isDigitsOnly(type)){
				Integer msgType = Integer.parseInt(type);
				switch(msgType){
				
				case MsgType.MSG_AD: // 广告信息
					notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					notificationIntent.setClassName(context, "cn.welravia.wisdom.city.NotificationActivity");
					break;
				case MsgType.MSG_FEEDBACE:	//意见反馈
					notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					notificationIntent.setClassName(context, "cn.welravia.wisdom.city.FeedbackResultActivity");
					break;
				}
			}

			// Request code is the notification id, so each notification keeps its own PendingIntent
			// and opens with its own extras.
			PendingIntent pendingIntent = PendingIntent.getActivity(context, notificationId, notificationIntent,
					PendingIntent.FLAG_UPDATE_CURRENT);
			// Sets the title and content shown in the expanded entry and attaches the click
			// action.
			n.setLatestEventInfo(context, notificationTitle, notificationContent, pendingIntent);

			// Send the notification.
			notificationManager.notify(notificationId, n);
		} else {
			Log.w("Notificaitons disabled.");
		}
	}

}
