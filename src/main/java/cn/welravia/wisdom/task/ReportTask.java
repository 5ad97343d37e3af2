/*
 * Uploads one user action record and returns the server's BaseResp. The record holds the action
 * type, item id, account mobile, city code and last stored location.
 */
package cn.welravia.wisdom.task;

import android.content.Context;

import cn.welravia.base.BaseTask;
import cn.welravia.config.Constants;
import cn.welravia.http.BaseResp;
import cn.welravia.http.HttpCallBack;
import cn.welravia.http.HttpRequest;
import cn.welravia.tools.AppHelper;
import cn.welravia.tools.Log;
import cn.welravia.tools.SharedPreferencesUtil;
import cn.welravia.wisdom.datamgr.AccountMgr;
import cn.welravia.wisdom.datamgr.MenuMgr;

public class ReportTask extends
		BaseTask<Void, Void, BaseResp> {
	private String actionType;
	private String itemId;

	public ReportTask(HttpCallBack<BaseResp> iCall, Context context) {
		super(iCall, context);
	}
	
	/**
	 * Call before the task executes. Unset values are passed to addParameter as null.
	 */
	public void setParams(String actionType, String itemId) {
		this.actionType = actionType;
		this.itemId = itemId;
	}

	@Override
	protected BaseResp doInBackground(Void... params) {
		String mobile = AccountMgr.getInstance().getMobile(mContext);
		String imsi = AppHelper.getMobileIMSI(mContext);
		// The city code comes from the MenuMgr singleton here, not from MenuUtil.
		String cityCode = MenuMgr.getInstance().getCityCode(mContext);
		String lat = SharedPreferencesUtil.getValue(mContext, "k_location_lat");
		String lng = SharedPreferencesUtil.getValue(mContext, "k_location_lng");
		
		HttpRequest request = new HttpRequest(BaseResp.class);
		BaseResp resp = null;
		try {
			request.addParameter("imsi", imsi);
			request.addParameter("city_code", cityCode);
			request.addParameter("action_type", actionType);
			request.addParameter("item_id", itemId);
			request.addParameter("mobile", mobile);
			request.addParameter("lat", lat);
			request.addParameter("lng", lng);
			
			resp = request.execute(Constants.UrlConfig.URL_UPLOAD_RECORD);

		} catch (Exception e) {
			Log.e("上报记录请求异常", e);
		} finally {
			request.release();
			request = null;
		}

		// An exception or a null result gives a new BaseResp with no status set. Unlike most of
		// these tasks, the status is not forced to "-1".
		if (resp == null) {
			resp = new BaseResp();
		}
		return resp;
	}
}
