/*
 * Sends a broadcast whose action and processor-type extra ask any registered receiver to start the
 * inner login.
 */
package cn.welravia.external.shoot.bo;

import android.content.Context;
import android.content.Intent;

public class LoginBroadCastBo {
	public static void LoginBroadCast(Context context){
		// 发送广播请求内部登录
		Intent intentLogin = new Intent("k_router_action_type");
		intentLogin.putExtra("k_router_processor_type",
				"inner_login");
		context.sendBroadcast(intentLogin); 
	}
	
}
