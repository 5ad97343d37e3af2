/*
 * Sends a broadcast with action "k_router_action_type" and processor extra "inner_login" to any
 * receiver registered for that action.
 */
package cn.welravia.external.nd.shoot.bo;

import android.content.Context;
import android.content.Intent;

public class LoginBroadCastBo {
    public static void LoginBroadCast(Context mContext){
        Intent intentLogin = new Intent("k_router_action_type");
        intentLogin.putExtra("k_router_processor_type", "inner_login");
        mContext.sendBroadcast(intentLogin);

    }
}
