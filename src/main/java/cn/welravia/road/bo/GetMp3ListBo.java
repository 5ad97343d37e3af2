/*
 * Requests the road-condition announcement list for a city through one shared instance.
 * getInstance swaps in a new instance bound to the caller's Activity but moves the previous task
 * over, so isRunning and stop still see a request started from the earlier Activity. getMp3List
 * starts a BaseRoadAsyncTask that parses Mp3ListEntity, but only when no task is RUNNING;
 * otherwise the call is dropped.
 */
package cn.welravia.road.bo;

import android.app.Activity;
import android.os.AsyncTask;

import cn.welravia.road.base.http.BaseRoadAsyncTask;
import cn.welravia.road.common.Config;
import cn.welravia.road.entity.Mp3ListEntity;
import cn.welravia.road.tools.RoadTool;
import cn.welravia.wisdom.base.BaseBo;
import cn.welravia.wisdom.http.BaseResp;
import cn.welravia.wisdom.http.HttpCallBack;

import java.util.HashMap;
import java.util.Map;

/**
 * 获取路况公告列表Bo
 */
public class GetMp3ListBo extends BaseBo {

	/**
	 * Shared singleton; it is rebuilt around the Activity given to getInstance whenever that Activity
	 * changes.
	 */
	private static GetMp3ListBo instance;
	static Object syncObject = new Object();
	private BaseRoadAsyncTask task;

	private GetMp3ListBo(Activity act) {
		super(act);
	}

	private GetMp3ListBo(Activity act, HttpCallBack<BaseResp> icall) {
		super(act, icall);

	}

	public static GetMp3ListBo getInstance(Activity act) {
		synchronized (syncObject) {
			if (instance == null || instance.mActivity != act) {
				// Carrying old.task over keeps the one-request-at-a-time check across Activity
				// changes; on the first call old is null and task stays null.
				GetMp3ListBo old = instance;
				instance = new GetMp3ListBo(act);
				if (old != null) {
					instance.task = old.task;
				}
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
	 * 获取路况公告列表
	 * @param cityCode 城市code
	 * @param icall
	 */
	public void getMp3List(String cityCode, HttpCallBack<BaseResp> icall) {

		// 判断API是否正常执行中
		if (!isRunning()) {

			// 将回调接口传递进去
			task = BaseRoadAsyncTask.newInstance(icall, mActivity, Mp3ListEntity.class);

			// 填充网络参数
			Map<String, String> params = new HashMap<String, String>();
			params.put("id", Config.UrlConfig.GET_MP3_LIST_ROAD_METHOD_ID);
			
			// 设置用户id
			params.put("userId", RoadTool.getUserId(mActivity));
			// No pageNo or pageSize is sent, and userId is added without an emptiness check.
			params.put("cityCode", cityCode);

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
		// Only a RUNNING task is cancelled and cleared; a finished one stays referenced, and
		// isRunning treats it as idle.
		if (task != null && task.getStatus() == AsyncTask.Status.RUNNING) {
			task.cancel(true);
			task = null;
		}

	}

}
