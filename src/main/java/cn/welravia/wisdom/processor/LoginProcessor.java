/*
 * Opens the login screen: process() takes the class name that RouterType holds for "inner_login",
 * starts it from the stored context and returns an empty RouterResp.
 */
package cn.welravia.wisdom.processor;

import android.content.Context;
import android.content.Intent;

import cn.welravia.base.BaseProcessor;
import cn.welravia.base.RouterType;
import cn.welravia.http.BaseResp;
import cn.welravia.wisdom.resp.RouterResp;

public class LoginProcessor extends BaseProcessor {

	public LoginProcessor(Context context,Intent intent) {
		super(context,intent);
	}

	@Override
	public BaseResp process() {
		RouterResp resp = new RouterResp();
		
		String cls = RouterType.getValue("inner_login");
		
		Intent intent = new Intent();
		// setClassName(Context, String) looks the class up in mContext's own package, and NEW_TASK
		// lets a context that is not an activity start it.
		intent.setClassName(mContext, cls);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(intent);
		
		return resp;
	}

}
