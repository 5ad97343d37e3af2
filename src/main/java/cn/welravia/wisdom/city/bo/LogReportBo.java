/*
 * Posts a batch of click logs as a JSON body to the log-report endpoint; the outcome goes to the
 * callback given to the constructor.
 */
package cn.welravia.wisdom.city.bo;

import android.app.Activity;

import cn.welravia.wisdom.base.BaseBo;
import cn.welravia.wisdom.base.CommonStandardTask;
import cn.welravia.wisdom.city.common.Config;
import cn.welravia.wisdom.http.BaseResp;
import cn.welravia.wisdom.http.HttpCallBack;

/**
 * 上报点击日志
 */
public class LogReportBo extends BaseBo {

	public LogReportBo(Activity activity, HttpCallBack<BaseResp> call) {
		super(activity, call);
	}

	/**
	 * @param jsonBody LogReportUtil.logItemToJson生成的请求体
	 */
	public void reportLogs(String jsonBody) {
		// icall and mActivity come from BaseBo, and the constructor fills them with its callback
		// and activity.
		CommonStandardTask task = CommonStandardTask.newInstance(icall, mActivity, null);
		// The body is already JSON, so it is posted with a JSON content type in UTF-8.
		task.setContentType("application/json;charset=UTF-8");
		task.setParams(Config.UrlConfig.URL_LOG_REPORT, jsonBody, "");
		task.execute();
	}
}
