/*
 * Fetches the roads the current user follows in the current city, a page at a time, through one
 * shared instance. getInstance returns that instance and replaces it when a different Activity is
 * passed in. queryCareRoadInfo reads the user id and city code from the bound Activity, builds the
 * parameter map and starts a BaseRoadAsyncTask that it keeps in task. isRunning and stop check and
 * cancel that same task, so each instance runs one request at a time.
 */
package cn.welravia.road.bo;

import android.app.Activity;
import android.os.AsyncTask;

import cn.welravia.road.base.http.BaseRoadAsyncTask;
import cn.welravia.road.common.Config;
import cn.welravia.road.common.RoadConstants;
import cn.welravia.road.entity.RoadListEntity;
import cn.welravia.road.tools.RoadTool;
import cn.welravia.wisdom.base.BaseBo;
import cn.welravia.wisdom.http.BaseResp;
import cn.welravia.wisdom.http.HttpCallBack;
import cn.welravia.wisdom.tools.StringUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 关注道路Bo
 */
public class GetCareRoadBo extends BaseBo {

	/**
	 * A single shared instance keeps the Activity from the latest getInstance call; it is
	 * recreated when a different Activity is passed in.
	 */
	private static GetCareRoadBo instance;
	static Object syncObject = new Object();
	/**
	 * Holds the latest request only; a replacement instance starts with none, so isRunning on it
	 * is false even while a task from the previous Activity still runs.
	 */
	private BaseRoadAsyncTask task;

	private GetCareRoadBo(Activity act) {
		super(act);
	}

	private GetCareRoadBo(Activity act, HttpCallBack<BaseResp> icall) {
		super(act, icall);

	}

	public static GetCareRoadBo getInstance(Activity act) {
		synchronized (syncObject) {
			if (instance == null || instance.mActivity != act) {
				instance = new GetCareRoadBo(act);
			}
		}
		return instance;
	}

	/**
	 * 判断当前API的执行状态
	 * 
	 * @return boolean true 正在运行 flase 结束或者未运行
	 */
	public boolean isRunning() {

		// Only RUNNING counts, so a PENDING or FINISHED task lets queryCareRoadInfo replace it
		// with a new one.
		if (task != null && task.getStatus() == AsyncTask.Status.RUNNING) {
			return true;
		}

		return false;
	}

	/**
	 * 查询用户关注过的道路信息
	 * 
	 * @param pageNo
	 * @param iCallBack
	 */
	public void queryCareRoadInfo(int pageNo, HttpCallBack<BaseResp> iCallBack) {
		// If either value is empty, the request is skipped and iCallBack is never called.
		String userId = RoadTool.getUserId(mActivity);
		String city_code = RoadTool.getCityCode(mActivity);

		// 判断API是否正常执行中
		if (!isRunning() && !StringUtil.isEmpty(userId)
				&& !StringUtil.isEmpty(city_code)) {

			// 将回调接口传递进去
			task = BaseRoadAsyncTask
					.newInstance(iCallBack, mActivity, RoadListEntity.class);

			// 填充网络参数
			Map<String, String> params = new HashMap<String, String>();
			params.put("id", "7");
			params.put("userId", userId);
			params.put("type", "attention");
			params.put("pageNo", pageNo + "");
			params.put("pageSize", RoadConstants.PAGE_SIZE_10 + "");
			params.put("cityCode", city_code);
			
			// 设置请求参数
			task.setParams(Config.UrlConfig.URL_BASE_ROAD, params);
			// 执行异步网络请求
			task.execute();
		}

	}

	/**
	 * task停止回收
	 */
	public void stop() {
		if (task != null && task.getStatus() == AsyncTask.Status.RUNNING) {
			task.cancel(true);
			task = null;
		}

	}

}
