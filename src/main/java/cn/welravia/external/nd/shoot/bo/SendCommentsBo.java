/*
 * Starts a SendCommentTask and acts as its callback. A response whose isSuccess() holds is
 * forwarded to the caller's callback. Otherwise a toast with the same download-failure string used
 * by the query flow is shown and the caller is never called.
 */
package cn.welravia.external.nd.shoot.bo;

import android.app.Activity;
import android.widget.Toast;

import cn.welravia.config.R;
import cn.welravia.external.nd.shoot.resp.SendCommentResp;
import cn.welravia.external.nd.shoot.task.SendCommentTask;
import cn.welravia.http.HttpCallBack;

public class SendCommentsBo implements HttpCallBack<SendCommentResp> {
	private Activity mActivity;
	/**
	 * The caller's SendCommentResp callback, called only for successful responses.
	 */
	private HttpCallBack<SendCommentResp> mQueryCommentCallback;

	public SendCommentsBo(Activity activity,
			HttpCallBack<SendCommentResp> callBack) {
		this.mActivity = activity;
		this.mQueryCommentCallback = callBack;
	}

	@Override
	public void call(SendCommentResp response) {
		if (response.isSuccess()) {
			mQueryCommentCallback.call(response);
		} else {
			Toast.makeText(mActivity, R.string.nd_shoot_downloading_fail,
					Toast.LENGTH_SHORT).show();
		}
	}

	public void sendComments(String mobile, String content, long guid,String cityCode) {
		// A new task is created for each send, with this object as its callback.
		SendCommentTask task = new SendCommentTask(this, mActivity);
		task.setParams(mobile, content, guid,cityCode);
		task.execute();
	}
}
