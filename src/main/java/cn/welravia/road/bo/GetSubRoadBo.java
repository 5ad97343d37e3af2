/*
 * Loads the sections of one road network by road id, a page at a time. getInstance keeps one
 * shared instance and builds a fresh one, with no task, whenever the caller's Activity differs.
 * getSubRoadByRoadId starts a BaseRoadAsyncTask that parses SubRoadListEntity, but only when the
 * current task is not RUNNING. A call made during a running request is ignored, and its callback
 * never fires. stop cancels a running request.
 */
package cn.welravia.road.bo;

import android.app.Activity;
import android.os.AsyncTask;

import cn.welravia.road.base.http.BaseRoadAsyncTask;
import cn.welravia.road.common.Config;
import cn.welravia.road.common.RoadConstants;
import cn.welravia.road.entity.SubRoadListEntity;
import cn.welravia.wisdom.base.BaseBo;
import cn.welravia.wisdom.http.BaseResp;
import cn.welravia.wisdom.http.HttpCallBack;

import java.util.HashMap;
import java.util.Map;

/**
 * 获取道路网路段 Bo
 */
public class GetSubRoadBo extends BaseBo {

	/**
	 * Shared singleton; rebuilt whenever getInstance is called with a different Activity.
	 */
	private static GetSubRoadBo instance;
	static Object syncObject = new Object();
	private BaseRoadAsyncTask task;

	private GetSubRoadBo(Activity act) {
		super(act);
	}

	private GetSubRoadBo(Activity act, HttpCallBack<BaseResp> icall) {
		super(act, icall);

	}

	public static GetSubRoadBo getInstance(Activity act) {
		synchronized (syncObject) {
			if (instance == null || instance.mActivity != act) {
				// The new instance has task null, so it does not see a request still running from
				// the previous instance and may start a second one.
				instance = new GetSubRoadBo(act);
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
	 * 获取道路网路段
	 * 
	 * @param roadId
	 *            道路网ID
	 * @param pageNum
	 *            页码
	 * @param icall
	 */
	public void getSubRoadByRoadId(String roadId, int pageNum,
			HttpCallBack<BaseResp> icall) {

		// 判断API是否正常执行中
		if (!isRunning()) {

			// 将回调接口传递进去
			task = BaseRoadAsyncTask
					.newInstance(icall, mActivity, SubRoadListEntity.class);

			// 填充网络参数
			Map<String, String> params = new HashMap<String, String>();
			params.put("id", Config.UrlConfig.GET_SUB_ROAD_BY_ROADID_METHOD_ID);
			// No user id or city code is sent; the page is chosen by pageNum with PAGE_SIZE_50 as
			// its size, not the PAGE_SIZE_10 used by the road-list queries.
			params.put("road_id", roadId);
			params.put("pageNo", pageNum + "");
			params.put("pageSize", RoadConstants.PAGE_SIZE_50 + "");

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
