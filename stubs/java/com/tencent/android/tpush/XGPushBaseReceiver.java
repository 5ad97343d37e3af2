/*
 * Stand-in for the Tencent XG push SDK (com.tencent.android.tpush), which can't be had: the receiver base the
 * app extends. A broadcast with action PUSH_MESSAGE (extras title, content, custom_content, and type: "text"
 * for a message, "show" for a shown notification, "click" for a clicked one) is handed to the matching method.
 */
package com.tencent.android.tpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class XGPushBaseReceiver extends BroadcastReceiver {

	public static final String ACTION_PUSH_MESSAGE = "com.tencent.android.tpush.action.PUSH_MESSAGE";
	public static final String ACTION_FEEDBACK = "com.tencent.android.tpush.action.FEEDBACK";

	@Override
	public final void onReceive(Context context, Intent intent) {
		String title = intent.getStringExtra("title");
		String content = intent.getStringExtra("content");
		String custom = intent.getStringExtra("custom_content");
		String type = intent.getStringExtra("type");
		if (ACTION_FEEDBACK.equals(intent.getAction())) {
			onRegisterResult(context, 0, new XGPushRegisterResult(XGPushManager.getToken(context)));
		} else if ("show".equals(type)) {
			onNotifactionShowedResult(context, new XGPushShowedResult(title, content, custom));
		} else if ("click".equals(type)) {
			onNotifactionClickedResult(context, new XGPushClickedResult(title, content, custom, 0L));
		} else {
			onTextMessage(context, new XGPushTextMessage(title, content, custom));
		}
	}

	public abstract void onRegisterResult(Context context, int errorCode, XGPushRegisterResult message);

	public abstract void onUnregisterResult(Context context, int errorCode);

	public abstract void onSetTagResult(Context context, int errorCode, String tagName);

	public abstract void onDeleteTagResult(Context context, int errorCode, String tagName);

	public abstract void onTextMessage(Context context, XGPushTextMessage message);

	public abstract void onNotifactionClickedResult(Context context, XGPushClickedResult message);

	public abstract void onNotifactionShowedResult(Context context, XGPushShowedResult message);
}
