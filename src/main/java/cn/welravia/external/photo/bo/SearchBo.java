/*
 * Runs keyword searches over works one page at a time and posts to the keyword-search URL. Each
 * request sends the page, keyword, city and stored mobile, plus either the stored subject id or
 * the city as its filter. A single tracked task prevents overlapping searches. ShootResp results
 * go to the callback given at construction, and stop cancels a running search.
 */
package cn.welravia.external.photo.bo;

import android.app.Activity;
import android.os.AsyncTask;

import cn.welravia.external.photo.common.Config;
import cn.welravia.external.photo.common.Constants;
import cn.welravia.external.photo.datamgr.PhotoMgr;
import cn.welravia.external.photo.resp.ShootResp;
import cn.welravia.wisdom.base.BaseBo;
import cn.welravia.wisdom.base.CommonTask;
import cn.welravia.wisdom.http.BaseResp;
import cn.welravia.wisdom.http.HttpCallBack;
import cn.welravia.wisdom.tools.SharedPreferencesUtil;
import cn.welravia.wisdom.tools.StringUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 
 * 此类描述的是： 关键字搜索
 * 
 */
public class SearchBo extends BaseBo {
	public SearchBo(Activity activity, HttpCallBack<BaseResp> icall) {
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
	 * 关键字搜索
	 */
	public void query(int page, String cityStr, String keyWord) {
		// A call made while a search is running is dropped, not queued, so a caller paging quickly
		// must call again after the callback.
		if (!isRunning()) {
			task = CommonTask.newInstance(icall, mActivity, ShootResp.class);

			String subjectId = SharedPreferencesUtil.getValue(mActivity,
					"k_special_id");
			String mobile = SharedPreferencesUtil.getValue(mActivity,
					"k_mobile");

			Map<String, String> params = new HashMap<String, String>();
			params.put("currentPage", String.valueOf(page));
			params.put("pageNumber", "" + Config.PAGE_NUMBER);
			params.put("key_word", keyWord);
			params.put("order", "pubDate");
			params.put("city_code", String.valueOf(cityStr));
			params.put("mobile", mobile);
			// With no stored subject id, city_code is rewritten with the raw cityStr, so a null
			// stays null instead of the text "null" written above. Otherwise subjectId is added
			// and city_code keeps its earlier value.
			if (StringUtil.isEmpty(subjectId)) {
				params.put("city_code", cityStr);
			} else {
				params.put("subjectId", subjectId);
			}
			params.put("action_category", PhotoMgr.getInstance().getActionCategory(mActivity));
			task.setParams(params, Constants.URL_SHOOT_KEYWORD_SEARCH);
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
