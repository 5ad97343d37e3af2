/*
 * Checks for an app update. doInBackground sends the IMSI, version code, client type and city
 * code. onPostExecute, running on the main thread, parses a successful raw result into a
 * VersionResp and then invokes the callback. An unsuccessful request yields an empty VersionResp.
 */
package cn.welravia.wisdom.task;

import android.content.Context;

import cn.welravia.base.BaseTask;
import cn.welravia.config.Constants;
import cn.welravia.http.BaseResp;
import cn.welravia.http.HttpCallBack;
import cn.welravia.http.HttpRequest;
import cn.welravia.tools.AppHelper;
import cn.welravia.tools.JsonUtil;
import cn.welravia.tools.Log;
import cn.welravia.wisdom.resp.VersionResp;
import cn.welravia.wisdom.utils.MenuUtil;

/**
 * 检查更新任务 
 *
 */
public class VersioncheckTask extends BaseTask<Void, Void, VersionResp> {

	// 通知类型
	// 普通（1）/重要（2）/紧急（3）
	public static final String NORMAL = "1";
	public static final String IMPORTANT = "2";
	public static final String EXIGENCE = "3";

	public VersioncheckTask(HttpCallBack<VersionResp> call, Context context) {
		super(call, context);
	}

	@Override
	protected BaseResp doInBackground(Void... params) {
		//获取IMSI
		String imsi = AppHelper.getMobileIMSI(mContext);
		//获取版本号
		String versionCode = String.valueOf(AppHelper.getVersionCode(mContext));
		// app名称
		String versionName = AppHelper.getVersionName(mContext);
		// Keeps the version name up to its last underscore, so "app_2.1" gives "app". The name
		// must contain an underscore, because lastIndexOf returns -1 otherwise and substring(0,
		// -1) throws.
		String clientType = versionName.substring(0,versionName.lastIndexOf("_"));  
		//获取城市编码
		String cityCode = MenuUtil.getCityCode(mContext);
		HttpRequest request = new HttpRequest(BaseResp.class);
		BaseResp resp = new BaseResp();
		try {
			request.addParameter("imsi", imsi);
			request.addParameter("client_version", versionCode);
			request.addParameter("client_type", clientType);
			request.addParameter("city_code", cityCode);
			//检查更新
			resp = request.execute(Constants.UrlConfig.URL_UPDATE);
		} catch (Exception e) {
			Log.e("检查更新失败", e);
			if( resp == null){
				resp = new BaseResp();// Response error
				resp.setStatus("-1");
			}
		} finally {
			request.release();
		}
		
		return resp;
	}

	@Override
	protected void onPostExecute(BaseResp resp) {
		// This empty default goes to the callback when the request did not succeed, so the
		// callback never gets null.
		VersionResp response = new VersionResp();
		if (resp.isSuccess()) {
			response =	JsonUtil.toObject(resp.getHttpResult(), VersionResp.class);
		}
		//唤起回调
		callBack(response);
	}

}
