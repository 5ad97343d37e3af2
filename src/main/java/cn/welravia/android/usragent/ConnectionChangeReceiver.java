/*
 * On each connectivity broadcast, compares the new active network with OLDCONNTYPE and tells
 * UsrActionAgent.mTrafficAmount when to snapshot or record wifi and mobile traffic.
 */
package cn.welravia.android.usragent;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ConnectionChangeReceiver extends BroadcastReceiver {
	/**
	 * The start value -123 matches neither TYPE_WIFI nor TYPE_MOBILE, so the branches treat it as
	 * no earlier connection.
	 */
	public static int OLDCONNTYPE = -123;
	public static int DEFAULTTYPE = -123;
	@Override
	public void onReceive(Context context, Intent intent) {

		// Nothing is tracked until mTrafficAmount exists.
		if (UsrActionAgent.mTrafficAmount == null)
			return;

		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getActiveNetworkInfo();

		if (ni != null && ni.getType() == ConnectivityManager.TYPE_WIFI) {
			if (OLDCONNTYPE == ConnectivityManager.TYPE_MOBILE) {
				UsrActionAgent.mTrafficAmount.recordMobile();
				UsrActionAgent.mTrafficAmount.snapshotWifi();
			} else if (OLDCONNTYPE == ConnectivityManager.TYPE_WIFI) {

			} else {
				UsrActionAgent.mTrafficAmount.snapshotWifi();
			}

		} else if (ni != null && ni.getType() == ConnectivityManager.TYPE_MOBILE) {
			if (OLDCONNTYPE != ConnectivityManager.TYPE_MOBILE) {
				UsrActionAgent.mTrafficAmount.snapshotMobile();
			}

		} else {
			// With no active network, traffic for the previous type is recorded.
			if (OLDCONNTYPE == ConnectivityManager.TYPE_WIFI) {
				UsrActionAgent.mTrafficAmount.recordWifi();
			} else if (OLDCONNTYPE == ConnectivityManager.TYPE_MOBILE) {
				UsrActionAgent.mTrafficAmount.recordMobile();
			}

		}
	}

}
