/*
 * Sends one broadcast whose action is the router action and whose processor-type extra is
 * "inner_login", so any receiver handling that action can start the login flow.
 */
package cn.welravia.external.xm.shoot.bo;

import android.content.Context;
import android.content.Intent;

public class LoginBroadCastBo {
	public static void LoginBroadCast(Context act) {
		Intent intentLogin = new Intent();
		intentLogin.setAction("k_router_action_type");
		intentLogin.putExtra("k_router_processor_type",
				"inner_login");
		act.sendBroadcast(intentLogin);
	}
}
