/*
 * Fetches the newest roads for the current user and city, a page at a time, through one shared
 * instance. getInstance rebuilds the instance when the Activity changes and copies the previous
 * task into it before publishing it, so the running check survives the switch. queryLatestRoadInfo
 * reads the user id and city code from the bound Activity. It skips the request when either is
 * empty or a task is RUNNING; otherwise it starts a BaseRoadAsyncTask that parses RoadListEntity.
 * stop cancels that task.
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
 * 最新道路Bo
 *
 */
public class GetNewRoadBo extends BaseBo {

	/**
	 * Single shared instance holding the latest caller's Activity for user and city
	 * lookups.
	 */
	private static GetNewRoadBo instance;
	static Object syncObject = new Object();
	private BaseRoadAsyncTask task;

	private GetNewRoadBo(Activity act) {
		super(act);
	}

	private GetNewRoadBo(Activity act, HttpCallBack<BaseResp> icall) {
		super(act, icall);

	}

	public static GetNewRoadBo getInstance(Activity act) {
		synchronized (syncObject) {
			if (instance == null || instance.mActivity != act) {
				// The old instance is read for its task before being overwritten; on the very
				// first call there is none, and task stays null.
				GetNewRoadBo bo = new GetNewRoadBo(act);
				if (instance != null) {
					bo.task = instance.task;
				}
				instance = bo;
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

		if (task != null && task.getStatus() == AsyncTask.Status.RUNNING) {
			return true;
		}

		return false;
	}

	/**
	 * 查询最新道路
	 * 
	 * @param pageNo
	 * @param iCallBack
	 */
	public void queryLatestRoadInfo(int pageNo, HttpCallBack<BaseResp> iCallBack) {
		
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
			params.put("id", Config.UrlConfig.GET_NEW_ROAD_METHOD_ID);
			params.put("userId", userId);
			// The type comes from TYPE_GET_ROAD_ALL, while the followed-roads query sends a fixed
			// type, so the two requests share a parameter layout but differ here.
			params.put("type", Config.UrlConfig.TYPE_GET_ROAD_ALL);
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
