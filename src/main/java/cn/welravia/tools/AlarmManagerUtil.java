/*
 * Schedules and cancels a repeating half-hour broadcast to a receiver class. Both calls rebuild
 * the same PendingIntent, so stopAlarmRepeat must be given the receiver class that was used to
 * start.
 */
package cn.welravia.tools;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

/**
 * 重复闹钟：每隔半小时向给定的广播接收者发一次广播
 */
public class AlarmManagerUtil {

	public static final long INTERVAL = AlarmManager.INTERVAL_HALF_HOUR;

	private static PendingIntent pending(Context context, Class<?> receiver) {
		// Request code 0 and an intent naming only the receiver give the same PendingIntent for a
		// given class, which is what lets cancel find the alarm set earlier.
		return PendingIntent.getBroadcast(context, 0, new Intent(context, receiver),
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
	}

	public static void startAlarmRepeat(Context context, Class<?> receiver) {
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		// ELAPSED_REALTIME does not wake the device, and the first broadcast comes one interval
		// after this call, not at once.
		am.setRepeating(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + INTERVAL, INTERVAL,
				pending(context, receiver));
	}

	public static void stopAlarmRepeat(Context context, Class<?> receiver) {
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		am.cancel(pending(context, receiver));
	}
}
