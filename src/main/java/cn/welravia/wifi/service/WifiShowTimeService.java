/*
 * Tracks online time from the first start command and, on every start, opens the timer screen with
 * the elapsed hours, minutes and seconds.
 */
package cn.welravia.wifi.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.SystemClock;

import cn.welravia.wifi.activity.WifiFloatTimeShowActivity;

/**
 * 上网计时服务：登录成功时启动，记下登录时刻，并打开计时窗口显示已上网的时长；退出登录时停止。
 */
public class WifiShowTimeService extends Service {

	/** 登录时刻（开机以来的毫秒数），0表示未计时 */
	private long loginTime = 0;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Only the first start command records the time. Later ones keep it, so each repeat shows
		// the time since that first start.
		if (loginTime == 0) {
			loginTime = SystemClock.elapsedRealtime();
		}
		// Elapsed whole seconds are split into parts; for example, 3725 s gives hour 1, minute 2,
		// second 5.
		long seconds = (SystemClock.elapsedRealtime() - loginTime) / 1000;
		Intent show = new Intent(this, WifiFloatTimeShowActivity.class);
		// NEW_TASK is required to start an activity from a service context.
		show.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		show.putExtra("hour", (int) (seconds / 3600));
		show.putExtra("minute", (int) (seconds / 60 % 60));
		show.putExtra("second", (int) (seconds % 60));
		startActivity(show);
		// If the system kills the service it is not restarted, and loginTime is lost with it.
		return START_NOT_STICKY;
	}
}
