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

import java.util.HashMap;
import java.util.Map;

/**
 * 获取可查询道路网列表Bo
 */
public class GetAllRoadBo extends BaseBo {

	/**
	 * Only one instance is kept per process; it is recreated with the caller's Activity whenever
	 * getInstance is called with a different Activity.
	 */
	private static GetAllRoadBo instance;
	static Object syncObject = new Object();
	private BaseRoadAsyncTask task;

	private GetAllRoadBo(Activity act) {
		super(act);
	}

	private GetAllRoadBo(Activity act, HttpCallBack<BaseResp> icall) {
		super(act, icall);

	}

	public static GetAllRoadBo getInstance(Activity act) {
		synchronized (syncObject) {
			if (instance == null) {
				instance = new GetAllRoadBo(act);
			} else if (instance.mActivity != act) {
				BaseRoadAsyncTask running = instance.task;
				instance = new GetAllRoadBo(act);
				instance.task = running;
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

		// PENDING and FINISHED both count as not running, so a new request may replace a task that
		// has finished or never started.
		if (task != null && task.getStatus() == AsyncTask.Status.RUNNING) {
			return true;
		}

		return false;
	}

	/**
	 * 获取可查询道路网列表
	 * 
	 * @param cityCode
	 *            长途大区code
	 * @param areaId
	 *            所属城市区域
	 * @param pageNum
	 *            页数
	 * @param icall
	 */
	public void getAllRoadByArea(String cityCode, String areaId, int pageNum,
			HttpCallBack<BaseResp> icall) {

		// 判断API是否正常执行中
		if (!isRunning()) {

			// 将回调接口传递进去
			task = BaseRoadAsyncTask
					.newInstance(icall, mActivity, RoadListEntity.class);

			// 填充网络参数
			Map<String, String> params = new HashMap<String, String>();
			// Every request goes to the same base URL; this "id" value selects which road
			// operation the server performs.
			params.put("id", Config.UrlConfig.GET_ROAD_BY_AREA_METHOD_ID);
			params.put("cityCode", cityCode);
			params.put("area_id", areaId);
			
			// 设置用户id
			params.put("userId", RoadTool.getUserId(mActivity));
			
			// Page number and page size are sent as decimal strings, e.g. page 2 becomes "2" and
			// size PAGE_SIZE_10 becomes its digits.
			params.put("pageNo", pageNum + "");
			params.put("pageSize", RoadConstants.PAGE_SIZE_10 + "");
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
			// Cancelling with true may interrupt the worker thread; clearing the field lets the
			// next request start at once.
			task.cancel(true);
			task = null;
		}

	}

}
