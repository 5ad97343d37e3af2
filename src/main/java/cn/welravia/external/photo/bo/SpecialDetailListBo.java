/*
 * Loads the works inside one special topic, newest first, in pages of Config.PAGE_NUMBER, and
 * parses ShootResp for the constructor's callback. The subject id comes from the caller rather
 * than from preferences. A single tracked task keeps requests from overlapping.
 */
package cn.welravia.external.photo.bo;

import android.app.Activity;
import android.os.AsyncTask;

import cn.welravia.external.photo.common.Config;
import cn.welravia.external.photo.common.Constants;
import cn.welravia.external.photo.resp.ShootResp;
import cn.welravia.wisdom.base.BaseBo;
import cn.welravia.wisdom.base.CommonTask;
import cn.welravia.wisdom.http.BaseResp;
import cn.welravia.wisdom.http.HttpCallBack;
import cn.welravia.wisdom.tools.AppHelper;
import cn.welravia.wisdom.tools.SharedPreferencesUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 
 * 主题中的作品列表
 * 
 */
public class SpecialDetailListBo extends BaseBo {

	public SpecialDetailListBo(Activity activity, HttpCallBack<BaseResp> icall) {
		super(activity, icall);
	}

	CommonTask task;

	public boolean isRunning() {
		if (task != null && task.getStatus() == AsyncTask.Status.RUNNING) {
			return true;
		}
		return false;
	}

	/**
	 * 专题下的作品列表获取
	 */
	public void query(int page, String subjectId) {
		if (!isRunning()) {
			task = CommonTask.newInstance(icall, mActivity, ShootResp.class);

			String mobile = SharedPreferencesUtil.getValue(mActivity,
					"k_mobile");

			Map<String, String> params = new HashMap<String, String>();
			params.put("currentPage", "" + page);
			params.put("pageNumber", "" + Config.PAGE_NUMBER);
			params.put("mobile", mobile);
			// client_type carries the app's version name from AppHelper.
			params.put("client_type", AppHelper.getVersionName(mActivity));
			params.put("subjectId", subjectId);
			// No action_category is added here, unlike the works searches.
			params.put("order", "pubDate");

			task.setParams(params, Constants.URL_SPECIAL_TOPIC_LIST);
			task.execute();
		}
	}

	public void stop() {
		if (task != null && task.getStatus() == AsyncTask.Status.RUNNING) {
			// Passing true to cancel allows the running background thread to be interrupted.
			task.cancel(true);
			task = null;
		}

	}

}
