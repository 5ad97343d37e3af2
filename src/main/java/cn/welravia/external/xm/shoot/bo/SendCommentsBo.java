/*
 * Posts a user's comment on a shoot. sendComments creates a SendCommentTask with this object as
 * its callback and runs it. Its result comes back through call, which forwards a successful
 * response to the caller's callback and otherwise shows a short failure toast.
 */
package cn.welravia.external.xm.shoot.bo;

import android.app.Activity;
import android.widget.Toast;

import cn.welravia.config.R;
import cn.welravia.external.xm.shoot.resp.SendCommentResp;
import cn.welravia.external.xm.shoot.task.SendCommentTask;
import cn.welravia.http.HttpCallBack;

public class SendCommentsBo implements HttpCallBack<SendCommentResp> {
	
	private Activity mActivity;
	/**
	 * Despite its name, this holds the callback for send results, and it is only invoked when the
	 * response reports success.
	 */
	private HttpCallBack<SendCommentResp> mQueryCommentCallback;
	
	public SendCommentsBo(Activity activity, HttpCallBack<SendCommentResp> queryCommentCallback) {
		mActivity = activity;
		mQueryCommentCallback = queryCommentCallback;
	}

	@Override
	public void call(SendCommentResp resp) {
		if(resp.isSuccess()) {
			mQueryCommentCallback.call(resp);
		}else {
    		Toast.makeText(mActivity, R.string.xm_shoot_downloading_fail, Toast.LENGTH_SHORT).show();	
		}
	}
	/**
	 * 发送评论
	 * @param mobile 手机号
	 * @param comment 评论内容
	 * @param shootId 快门标识
	 */
	public void sendComments(String mobile, String comment, long shootId, String cityCode) {
		// A new task is created per send, so two quick sends run as two separate requests.
		SendCommentTask task = new SendCommentTask(this, mActivity);
		task.setParams(mobile, comment, shootId, cityCode);
		task.execute();			
	}
}
