/*
 * Passes every intent it receives to Router.getInstance(context).exec, with no filtering here.
 */
package cn.welravia.wisdom.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.welravia.wisdom.utils.Router;

public class RouterReceiver extends BroadcastReceiver{

	@Override
	public void onReceive(Context context, Intent intent) {
		Router router = Router.getInstance(context);
		router.exec(intent);
	}

}
