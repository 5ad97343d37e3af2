/*
 * Starts a QueryCommentTask for a page of comments and acts as that task's callback. Responses
 * whose isSuccess() holds go on to the caller's callback. Failed ones show a download-failure
 * toast and are not forwarded, so the caller never sees them.
 */
package cn.welravia.external.nd.shoot.bo;

import android.app.Activity;
import android.widget.Toast;

import cn.welravia.config.R;
import cn.welravia.external.nd.shoot.resp.QueryCommentResp;
import cn.welravia.external.nd.shoot.task.QueryCommentTask;
import cn.welravia.http.HttpCallBack;

public class QueryCommentsBo implements HttpCallBack<QueryCommentResp> {
	private Activity mActivity;
	private HttpCallBack<QueryCommentResp> mQueryCommentCallback;

	public QueryCommentsBo(Activity activity,
			HttpCallBack<QueryCommentResp> callBack) {
		this.mActivity = activity;
		this.mQueryCommentCallback = callBack;
	}

	@Override
	public void call(QueryCommentResp response) {
		if (response.isSuccess()) {
			mQueryCommentCallback.call(response);
		} else {
			Toast.makeText(mActivity, R.string.nd_shoot_downloading_fail,
					Toast.LENGTH_SHORT).show();
		}
	}

	public void getComments(String bizType, long bizId,int num,
			int startIndex, String reType,String cityCode) {

		// Each call builds a fresh task with this object as its callback; all parameters are
		// passed through unchanged.
		QueryCommentTask task = new QueryCommentTask(this, mActivity);
		task.setParams(bizType, bizId, num, startIndex, reType,cityCode);
		task.execute();
	}
}
