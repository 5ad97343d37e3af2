/*
 * Fetches a page of comments. getComments creates a QueryCommentTask with this object as its
 * callback and runs it. When the task answers through call, only a successful response is
 * forwarded to the caller's callback; a failed one shows a short toast instead.
 */
package cn.welravia.external.xm.shoot.bo;

import android.app.Activity;
import android.widget.Toast;

import cn.welravia.config.R;
import cn.welravia.external.xm.shoot.resp.QueryCommentResp;
import cn.welravia.external.xm.shoot.task.QueryCommentTask;
import cn.welravia.http.HttpCallBack;

public class QueryCommentsBo implements HttpCallBack<QueryCommentResp> {
	
	private Activity mActivity;
	/**
	 * Receives only successful responses and is never called on failure, so the caller learns of a
	 * failure only through the toast.
	 */
	private HttpCallBack<QueryCommentResp> mQueryCommentCallback;
	
	public QueryCommentsBo(Activity activity, HttpCallBack<QueryCommentResp> queryCommentCallback) {
		mActivity = activity;
		mQueryCommentCallback = queryCommentCallback;
	}

	@Override
	public void call(QueryCommentResp resp) {
		if(resp.isSuccess()) {
			mQueryCommentCallback.call(resp);
		}else {
    		Toast.makeText(mActivity, R.string.xm_shoot_downloading_fail, Toast.LENGTH_SHORT).show();	
		}
	}

	/**
	 * 查询评论
	 * @param url 
	 * @param shootId 快门标识
	 * @param currentPageNum 当前页码
	 * @param pageNum 查询条数
	 */	
	public void getComments(String url, long shootId, int currentPageNum, int pageNum, String pageFlag, String cityCode) {
		// A new task is built for each request, so each page query runs on its own task instance.
		QueryCommentTask task = new QueryCommentTask(this, mActivity);
		task.setParams(url, shootId, currentPageNum, pageNum, pageFlag, cityCode);
		task.execute();			
	}
}
