/*
 * Sends usage reports to the server and serves as its own callback for the HTTP task.
 * sendChannelReport posts a snapshot of device, app, network, account and location data;
 * sendReport posts one user action with an item id. Both build a string map, hand it with a fixed
 * URL to a new CommonTask and execute it; a response only produces a log line on success, and
 * network errors and progress are ignored.
 */
package cn.welravia.wisdom.city.bo;

import android.content.Context;

import cn.welravia.wisdom.base.CommonTask;
import cn.welravia.wisdom.city.R;
import cn.welravia.wisdom.city.common.Config;
import cn.welravia.wisdom.city.datamgr.MenuMgr;
import cn.welravia.wisdom.city.personcenter.datamgr.AccountMgr;
import cn.welravia.wisdom.http.BaseResp;
import cn.welravia.wisdom.http.HttpCallBack;
import cn.welravia.wisdom.tools.AppHelper;
import cn.welravia.wisdom.tools.CommonUtils;
import cn.welravia.wisdom.tools.Log;
import cn.welravia.wisdom.tools.SharedPreferencesUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 上报信息类
 */
public class ReportBo implements HttpCallBack<BaseResp> {
	/**
	 * Used for resources, preferences and device queries in both report methods.
	 */
	private Context mContext;

	public ReportBo(Context mContext) {
		super();
		this.mContext = mContext;
	}

	@Override
	public void call(BaseResp resp) {
		// Failed responses are dropped without any log or retry.
		if (resp.isSuccess()) {
			Log.d("上报信息成功");
		}

	}

	/**
	 *上报渠道信息
	 */
	public void sendChannelReport() {
		// 手机IMSI
		String imsi = AppHelper.getMobileIMSI(mContext);
		// 渠道号
		String channelNum = mContext.getString(R.string.umeng_channel);
		// 手机系统版本
		String system_version = AppHelper.getOSRelease();
		// 版本号
		String version_code = String.valueOf(AppHelper
				.getVersionCode(mContext));
		// 系统名
		String os_name = mContext.getString(R.string.os_name);

		String os_type = mContext.getString(R.string.os_type);
		// 手机型号
		String model = AppHelper.getModel();
		// 分辨率
		String resolution = AppHelper.getScreenWidth(mContext) + "*"
				+ AppHelper.getScreenHeight(mContext);
		// 手机运营商
		String carrier = AppHelper.getSimOperatorName(mContext);
		// 手机品牌
		String brand = AppHelper.getBrand();
		// 厂商
		String manufacturer = AppHelper.getManufacturer();
		// 版本名称
		String version_name = AppHelper.getVersionName(mContext);

		// Location is whatever was last stored under these preference keys, not a fresh fix.
		String lat = SharedPreferencesUtil.getValue(mContext,
				"k_location_lat");
		String lng = SharedPreferencesUtil.getValue(mContext,
				"k_location_lng");

		String imei = AppHelper.getIMEI(mContext);
		String accessType = CommonUtils.getAccessType(mContext);
		String mobile = AccountMgr.getInstance().getMobile(mContext);
		// client_type comes from the version_name_update string resource, not from the package
		// version.
		String client_type = mContext.getString(R.string.version_name_update);
		String cityCode = MenuMgr.getInstance().getCityCode(mContext);
		Map<String, String> params = new HashMap<String, String>();
		params.put("imsi", imsi);
		params.put("channelNum", channelNum);
		// The same version code is sent as both menu_version and appversion.
		params.put("menu_version", version_code);
		params.put("os_type", os_type);
		params.put("mobileName", brand);
		params.put("systemName", os_name);
		params.put("systemVersion", system_version);
		params.put("model", model);
		// Sent as width*height, e.g. 1080*1920.
		params.put("screenResolution", resolution);
		params.put("carieer", carrier);
		params.put("manufacturer", manufacturer);
		params.put("appversion", version_code);
		params.put("appversionName", version_name);
		params.put("lat", lat);
		params.put("lng", lng);
		params.put("accessType", accessType);
		params.put("mobile", mobile);
		params.put("imei", imei);
		params.put("client_type", client_type);
		params.put("cityCode", cityCode);
		// Passing this makes the report object the callback, so call, onNetWorkError and progress
		// handle this request.
		CommonTask task = CommonTask.newInstance(ReportBo.this, mContext,
				BaseResp.class);
		task.setParams(params, Config.UrlConfig.URL_CHANNEL_RECORD);
		task.execute();
	}

	@Override
	public void onNetWorkError() {

	}

	@Override
	public void progress(Object... values) {

	}

	/**
	 * type and itemId are sent unchanged as action_type and item_id; this request uses the key
	 * city_code, while the channel report uses cityCode.
	 */
	public void sendReport(String type, String itemId) {

		String mobile = AccountMgr.getInstance().getMobile(mContext);
		String imsi = AppHelper.getMobileIMSI(mContext);
		String cityCode = MenuMgr.getInstance().getCityCode(mContext);

		String lat = SharedPreferencesUtil.getValue(mContext,
				"k_location_lat");
		String lng = SharedPreferencesUtil.getValue(mContext,
				"k_location_lng");

		// A new task is made per report, so each request carries its own parameter map.
		CommonTask task = CommonTask.newInstance(ReportBo.this, mContext,
				BaseResp.class);
		Map<String, String> params = new HashMap<String, String>();
		params.put("imsi", imsi);
		params.put("city_code", cityCode);
		params.put("action_type", type);
		params.put("item_id", itemId);
		params.put("mobile", mobile);
		params.put("lat", lat);
		params.put("lng", lng);
		task.setParams(params, Config.UrlConfig.URL_UPLOAD_RECORD);
		task.execute();
	}
}
