/*
 * Background task that loads the rows returned by WzCarInfoService.findAll and returns them
 * wrapped in a WZCarDBResp.
 */
package cn.welravia.wisdom.city.breakrules.task;

import android.content.Context;

import cn.welravia.wisdom.base.BaseTask;
import cn.welravia.wisdom.city.breakrules.resp.WZCarDBResp;
import cn.welravia.wisdom.city.sqlite.model.WzCarInfo;
import cn.welravia.wisdom.city.sqlite.service.WzCarInfoService;
import cn.welravia.wisdom.http.HttpCallBack;

import java.util.List;

/**
 * 本地数据库的 违章查询 的 Task
 */
public class WZCarGetTask extends BaseTask<Void, Void, WZCarDBResp> {

	/**
	 * 本地数据库的 违章查询 的 Task
	 * 
	 * @param httpCallBack
	 * @param context
	 */
	public WZCarGetTask(HttpCallBack<WZCarDBResp> httpCallBack, Context context) {
		super(httpCallBack, context);
	}

	@Override
	protected WZCarDBResp doInBackground(Void... params) {

		WZCarDBResp resp = new WZCarDBResp();
		// 查询数据表记录是否为空
		List<WzCarInfo> entry = WzCarInfoService.getInstance(mContext)
				.findAll();
		// A null or empty result leaves mCarEntry null, not an empty list, so readers of
		// getmCarEntry must check for null.
		if (entry != null && entry.size() > 0) {
			resp.setmCarEntry(entry);
		}
		return resp;
	}

}
