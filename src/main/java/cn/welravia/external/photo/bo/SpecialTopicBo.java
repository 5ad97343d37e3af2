/*
 * Lists special topics page by page. It switches between a plain topic list and an activity-scoped
 * one depending on whether PhotoMgr holds an activity code. The class keeps its own activity and
 * callback instead of extending BaseBo. It tracks one task, so query does nothing while a request
 * runs and stop can cancel that request.
 */
package cn.welravia.external.photo.bo;

import android.app.Activity;
import android.os.AsyncTask;

import cn.welravia.external.photo.common.Constants;
import cn.welravia.external.photo.datamgr.PhotoMgr;
import cn.welravia.external.photo.resp.ActivitySpecialTopicResp;
import cn.welravia.external.photo.resp.SpecialTopicResp;
import cn.welravia.wisdom.base.CommonTask;
import cn.welravia.wisdom.http.BaseResp;
import cn.welravia.wisdom.http.HttpCallBack;
import cn.welravia.wisdom.tools.AppHelper;
import cn.welravia.wisdom.tools.StringUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 
 * 此类描述的是： 专题列表获取
 * 
 */
public class SpecialTopicBo {

	Activity mActivity;
	HttpCallBack<BaseResp> mCall;

	public SpecialTopicBo(Activity activity, HttpCallBack<BaseResp> call) {
		mActivity = activity;
		mCall = call;
	}

	CommonTask task;

	public boolean isRunning() {
		if (task != null && task.getStatus() == AsyncTask.Status.RUNNING) {
			return true;
		}
		return false;
	}

	/**
	 * 专题列表获取
	 */
	public void query(int page) {
		if (!isRunning()) {
			// 有活动编码时按活动获取专题
			String activityId = PhotoMgr.getInstance().getActivityCode(
					mActivity.getApplicationContext());

			Map<String, String> params = new HashMap<String, String>();
			// 专题列表
			params.put("currentPage", "" + page);
			params.put("pageNumber", "10");
			params.put("client_type", AppHelper.getVersionName(mActivity));

			String url = Constants.URL_SPECIAL_TOPIC;
			// The task is created inside the branch so that its response class matches the URL. An
			// empty code gives URL_SPECIAL_TOPIC with SpecialTopicResp. Any other code adds
			// activityId and uses URL_SPECIAL_TOPIC_ACTIVITY with ActivitySpecialTopicResp.
			if (StringUtil.isEmpty(activityId)) {
				task = CommonTask.newInstance(mCall, mActivity,
						SpecialTopicResp.class);
			} else {
				params.put("activityId", activityId);
				url = Constants.URL_SPECIAL_TOPIC_ACTIVITY;
				task = CommonTask.newInstance(mCall, mActivity,
						ActivitySpecialTopicResp.class);
			}
			// action_category is added after the branch, so both variants carry it.
			params.put("action_category", PhotoMgr.getInstance()
					.getActionCategory(mActivity));

			task.setParams(params, url);
			task.execute();
		}
	}

	public void stop() {
		if (task != null && task.getStatus() == AsyncTask.Status.RUNNING) {
			task.cancel(true);
			task = null;
		}

	}

}
