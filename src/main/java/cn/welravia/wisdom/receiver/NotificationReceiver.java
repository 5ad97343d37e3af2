/*
 * For each broadcast it gets, starts NotificationBo's notification work with the receiving
 * context, then aborts the broadcast when the abort flag is already set.
 */
package cn.welravia.wisdom.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.welravia.wisdom.bo.NotificationBo;

public class NotificationReceiver extends BroadcastReceiver{

	@Override
	public void onReceive(Context context, Intent intent) {
		NotificationBo bo = new NotificationBo(context);
		bo.startNotification();
		if (getAbortBroadcast()) abortBroadcast();
	}
}
