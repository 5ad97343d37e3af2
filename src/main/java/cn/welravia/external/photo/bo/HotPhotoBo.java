/*
 * Fetches pages of the most-voted works for a city, five per page, through a single tracked
 * CommonTask that delivers QueryShootResp to the inherited icall callback. query sends a request
 * only when the previous task is not running, and stop cancels a running one.
 */
package cn.welravia.external.photo.bo;

import android.app.Activity;
import android.os.AsyncTask;

import cn.welravia.external.photo.common.Constants;
import cn.welravia.external.photo.datamgr.PhotoMgr;
import cn.welravia.external.photo.resp.QueryShootResp;
import cn.welravia.wisdom.base.BaseBo;
import cn.welravia.wisdom.base.CommonTask;
import cn.welravia.wisdom.tools.SharedPreferencesUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 
 * 此类描述的是： 热门作品获取
 * 
 */
public class HotPhotoBo extends BaseBo {

	public HotPhotoBo(Activity activity) {
		super(activity);
	}

	CommonTask task;

	public boolean isRunning() {
		// Only the RUNNING status counts as busy. A task that is still PENDING or already FINISHED
		// reads as idle, so query may replace it.
		if (task != null && task.getStatus() == AsyncTask.Status.RUNNING) {
			return true;
		}
		return false;
	}

	/**
	 * 区域获取
	 */
	void query(int page, String cityId) {
		if (!isRunning()) {
			task = CommonTask.newInstance(icall, mActivity, QueryShootResp.class);

			String subjectId = SharedPreferencesUtil.getValue(mActivity,
					"k_special_id");

			Map<String, String> params = new HashMap<String, String>();
			params.put("currentPage", String.valueOf(page));
			params.put("pageNumber", "5");
			params.put("order", "vote");
			// A null cityId is sent as the text "null".
			params.put("city_code", String.valueOf(cityId));
			params.put("subjectId", subjectId);

			params.put("action_category", PhotoMgr.getInstance().getActionCategory(mActivity));
			
			task.setParams(params, Constants.URL_SHOOT_HOT);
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
