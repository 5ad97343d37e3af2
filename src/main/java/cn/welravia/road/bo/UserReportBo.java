/*
 * Reports the account value from RoadTool.getIcityPhone to the road service on each call and acts
 * as its own response callback. reportUser starts a BaseRoadAsyncTask that parses a plain BaseResp
 * and passes this as the callback, but only when that value is non-empty and no task is RUNNING.
 * call then only logs whether the report succeeded; network errors and progress are ignored.
 */
package cn.welravia.road.bo;

import android.app.Activity;
import android.os.AsyncTask;

import cn.welravia.road.base.http.BaseRoadAsyncTask;
import cn.welravia.road.common.Config;
import cn.welravia.road.tools.RoadTool;
import cn.welravia.wisdom.base.BaseBo;
import cn.welravia.wisdom.http.BaseResp;
import cn.welravia.wisdom.http.HttpCallBack;
import cn.welravia.wisdom.tools.Log;
import cn.welravia.wisdom.tools.StringUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 添加上报用户日志【路况】bo
 */
public class UserReportBo extends BaseBo implements HttpCallBack<BaseResp> {
	public static UserReportBo instance;
	static final Object sInstanceSync = new Object();
	private BaseRoadAsyncTask task;

	public UserReportBo(Activity activity) {
		super(activity);
	}

	public static UserReportBo getInstance(Activity activity) {
		synchronized (sInstanceSync) {
			// The instance is rebuilt per Activity with no task carried over; the public
			// constructor also lets callers create separate instances outside this shared one.
			if (instance == null || instance.mActivity != activity) {
				instance = new UserReportBo(activity);
			}
		}
		return instance;
	}

	/**
	 * 根据用户帐号,添加上报用户信息
	 */
	public void reportUser() {
		String accnbr = RoadTool.getIcityPhone(mActivity);
		
		// 判断API是否正常执行中
		if (!isRunning() && !StringUtil.isEmpty(accnbr)) {
			// 将回调接口传递进去
			task = BaseRoadAsyncTask
					.newInstance(this, mActivity, BaseResp.class);
			
			// 填充网络参数
			Map<String, String> params = new HashMap<String, String>();
			params.put("id", Config.UrlConfig.REPORT_USER_METHOD_ID);
			params.put("accnbr", accnbr);
			// 设置请求参数
			task.setParams(Config.UrlConfig.URL_BASE_ROAD, params);
			// 执行异步网络请求
			task.execute();
		}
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
	 * task停止回收
	 */
	public void stop() {
		if (task != null && task.getStatus() == AsyncTask.Status.RUNNING) {
			task.cancel(true);
			task = null;
		}

	}

	@Override
	public void onNetWorkError() {

	}

	@Override
	public void progress(Object... values) {

	}

	@Override
	public void call(BaseResp resp) {
		if (resp.isSuccess()) {
			Log.i("--路况用户日志上报成功--");
		} else {
			Log.w("--路况用户日志上报失败--");
		}
	}

}
