/*
 * Searches special topics by keyword, ten per page. It builds the same parameter set as the works
 * search but posts to the topic-search URL and parses SpecialTopicResp. One tracked task guards
 * against overlapping requests, and stop cancels it while it runs.
 */
package cn.welravia.external.photo.bo;

import android.app.Activity;
import android.os.AsyncTask;

import cn.welravia.external.photo.common.Constants;
import cn.welravia.external.photo.datamgr.PhotoMgr;
import cn.welravia.external.photo.resp.SpecialTopicResp;
import cn.welravia.wisdom.base.BaseBo;
import cn.welravia.wisdom.base.CommonTask;
import cn.welravia.wisdom.http.BaseResp;
import cn.welravia.wisdom.http.HttpCallBack;
import cn.welravia.wisdom.tools.SharedPreferencesUtil;
import cn.welravia.wisdom.tools.StringUtil;

import java.util.HashMap;
import java.util.Map;

public class SearchSpecialBo extends BaseBo {

	public SearchSpecialBo(Activity activity, HttpCallBack<BaseResp> icall) {
		super(activity, icall);
	}

	CommonTask task;

	public boolean isRunning() {
		// Only a RUNNING task blocks a new query; a PENDING one does not.
		if (task != null && task.getStatus() == AsyncTask.Status.RUNNING) {
			return true;
		}
		return false;
	}

	public void query(int page, String cityStr, String keyWord) {

		if (!isRunning()) {

			task = CommonTask
					.newInstance(icall, mActivity, SpecialTopicResp.class);

			String subjectId = SharedPreferencesUtil.getValue(mActivity,
					"k_special_id");
			String mobile = SharedPreferencesUtil.getValue(mActivity,
					"k_mobile");

			Map<String, String> params = new HashMap<String, String>();
			params.put("currentPage", String.valueOf(page));
			params.put("pageNumber", "10");
			params.put("key_word", keyWord);
			params.put("order", "pubDate");
			params.put("city_code", String.valueOf(cityStr));
			params.put("mobile", mobile);
			// With an empty stored special id, city_code is rewritten with cityStr as given.
			// Otherwise subjectId is sent alongside the city_code written earlier.
			if (StringUtil.isEmpty(subjectId)) {
				params.put("city_code", cityStr);
			} else {
				params.put("subjectId", subjectId);
			}

			params.put("action_category", PhotoMgr.getInstance().getActionCategory(mActivity));
			task.setParams(params, Constants.URL_SPECIAL_TOPIC_SEARCH);
			task.execute();
		}
	}

	public void stop() {
		if (task != null && task.getStatus() == AsyncTask.Status.RUNNING) {
			// task is cleared only after a cancel, so a finished task stays referenced until the
			// next query replaces it.
			task.cancel(true);
			task = null;
		}
	}

}
