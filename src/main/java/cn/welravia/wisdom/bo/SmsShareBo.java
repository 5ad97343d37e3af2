/*
 * Sends share messages either through a server task or directly from the device.
 */
package cn.welravia.wisdom.bo;

import android.content.Context;
import android.telephony.SmsManager;

import java.util.ArrayList;

import cn.welravia.http.BaseResp;
import cn.welravia.http.HttpCallBack;
import cn.welravia.wisdom.task.SMSShareTask;

/**
 * 短信分享：把号码和内容交给服务器登记（SMSShareTask），需要时由本机发送短信
 */
public class SmsShareBo {

	private HttpCallBack<BaseResp> iCall;

	public SmsShareBo(HttpCallBack<BaseResp> iCall) {
		this.iCall = iCall;
	}

	public void send(Context context, String phoneNumbers, String content) {
		// A new task is made per call, since an AsyncTask can run only once.
		SMSShareTask task = new SMSShareTask(iCall, context);
		task.setParams(phoneNumbers, content);
		task.execute();
	}

	/**
	 * 本机发送一条短信，内容后附上服务器给的短信 id
	 */
	public void sendSMS(Context context, String content, String mobile, String id) {
		SmsManager manager = SmsManager.getDefault();
		// Example: content "hi" with id "42" becomes "hi 42". divideMessage splits longer text
		// into parts that each fit in one SMS.
		ArrayList<String> parts = manager.divideMessage(content + " " + id);
		// No sent or delivery intents are given, so no status reports come back.
		manager.sendMultipartTextMessage(mobile, null, parts, null, null);
	}
}
