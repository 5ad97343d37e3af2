/*
 * Reports device, app, location and account details to the channel record endpoint in one request.
 * The values are read at run time from string resources, AppHelper, shared preferences and
 * AccountMgr. The screen size is the exception: the caller supplies it through setScreenPixs
 * before the task runs. The returned BaseResp is never null.
 */
package cn.welravia.wisdom.task;

import android.content.Context;

import cn.welravia.base.BaseTask;
import cn.welravia.config.Constants;
import cn.welravia.config.R;
import cn.welravia.http.BaseResp;
import cn.welravia.http.HttpCallBack;
import cn.welravia.http.HttpRequest;
import cn.welravia.tools.AppHelper;
import cn.welravia.tools.CommonUtils;
import cn.welravia.tools.Log;
import cn.welravia.tools.SharedPreferencesUtil;
import cn.welravia.wisdom.datamgr.AccountMgr;

/**
 * 渠道上报Task
 */
public class RecordChannelTask extends BaseTask<Void, Void, BaseResp> {
	
	private String width;
	private String height;

	public RecordChannelTask(HttpCallBack<BaseResp> iCall, Context context) {
		super(iCall, context);
	}
	
	/**
	 * Call before the task executes. Without it the resolution is sent as "null*null".
	 */
	public void setScreenPixs(String width, String height) {
		this.width = width;
		this.height = height;
	}

	@Override
	protected BaseResp doInBackground(Void... params) {
		HttpRequest request = new HttpRequest(BaseResp.class);
		String imsi = AppHelper.getMobileIMSI(mContext);
		String channelNum = mContext.getString(R.string.channel_num);// 渠道号
		String systemVersion = AppHelper.getOSRelease();// 操作系统版本
		String appVersion = AppHelper.getVersionCode(mContext) + "";// 客户端版本
		String systemName = mContext.getString(R.string.os_name);// 操作系统名称
		String osType = mContext.getString(R.string.os_type);// android
		String model = AppHelper.getModel();// 机型
		// The two values are joined with an asterisk: width "720" and height "1280" give
		// "720*1280".
		String screenResolution = width + "*" + height;// 屏幕分辨率
		String carieer = AppHelper.getSimOperatorName(mContext);// 运营商
		String mobileName = AppHelper.getBrand();// 手机品牌
		String manufacturer = AppHelper.getManufacturer();// 手机制造商
		String appversion = AppHelper.getVersionCode(mContext) + "";// 客户端版本号
		String appversionName = AppHelper.getVersionName(mContext);// 客户端版本名
		// Reads the same location keys that ReportTask reads, holding whatever values were stored
		// last.
		String lat = SharedPreferencesUtil.getValue(mContext, "k_location_lat");
		String lng = SharedPreferencesUtil.getValue(mContext, "k_location_lng");
		String imei = AppHelper.getIMEI(mContext);
		String accessType = CommonUtils.getAccessType(mContext);
		String mobile = AccountMgr.getInstance().getMobile(mContext);

		request.addParameter("imsi", imsi);
		request.addParameter("channelNum", channelNum);
		// The app version code is sent as menu_version and again as appversion.
		request.addParameter("menu_version", appVersion);
		request.addParameter("os_type", osType);
		request.addParameter("mobileName", mobileName);
		request.addParameter("systemName", systemName);
		request.addParameter("systemVersion", systemVersion);
		request.addParameter("model", model);
		request.addParameter("screenResolution", screenResolution);
		request.addParameter("carieer", carieer);
		request.addParameter("manufacturer", manufacturer);
		request.addParameter("appversion", appversion);
		request.addParameter("appversionName", appversionName);
		request.addParameter("lat", lat);
		request.addParameter("lng", lng);
		request.addParameter("accessType", accessType);
		request.addParameter("mobile", mobile);
		request.addParameter("imei", imei);
		
		BaseResp resp = null;
		try {
			resp = request.execute(Constants.UrlConfig.URL_CHANNEL_RECORD);

		} catch (Exception e) {
			Log.e("上报渠道信息异常", e);
		} finally {
			// This check runs in finally, so both a thrown exception and a null result from
			// execute end as a "-1" response. The catch block only logs.
			if (resp == null) {
				resp = new BaseResp();
				resp.setStatus("-1");
			}
			request.release();
			request = null;
		}
		return resp;
	}
}
