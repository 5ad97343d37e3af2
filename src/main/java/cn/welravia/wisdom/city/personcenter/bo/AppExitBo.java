/*
 * Sends a sign-out request for the current device and user. Both entry points end in
 * reqAppExitBoParams, which reads city, device, client and account data from the context into a
 * flat map. It then signs mobile, IMSI and IMEI with the same timestamp put in the map, and posts
 * the map as JSON through CommonStandardTask. The no-argument form passes a callback whose
 * handlers do nothing.
 */
package cn.welravia.wisdom.city.personcenter.bo;

import android.content.Context;
import android.util.Log;

import cn.welravia.wisdom.base.CommonStandardTask;
import cn.welravia.wisdom.city.common.Config;
import cn.welravia.wisdom.city.datamgr.MenuMgr;
import cn.welravia.wisdom.city.personcenter.datamgr.AccountMgr;
import cn.welravia.wisdom.city.v6.R;
import cn.welravia.wisdom.http.BaseResp;
import cn.welravia.wisdom.http.HttpCallBack;
import cn.welravia.wisdom.tools.AppHelper;
import cn.welravia.wisdom.tools.CrytoUtils;
import cn.welravia.wisdom.tools.JsonUtil;
import cn.welravia.wisdom.tools.ManifestUtil;
import cn.welravia.wisdom.tools.StringUtil;
import cn.welravia.wisdom.tools.TimeUitls;

import java.util.HashMap;
import java.util.Map;

public class AppExitBo {
	
	private Context mContext;
	/**
	 * Goes out as the base_line field of every request from this instance; nothing here changes
	 * it.
	 */
	private String base_line = "400";


	public AppExitBo(Context context) {
		this.mContext = context;
	}
	
	public void reqAppExitBoTask(HttpCallBack<?> callBack) {
		reqAppExitBoParams(callBack);
	}
	
	/**
	 * The response, progress and network errors all reach empty handlers, so the caller never
	 * learns the outcome.
	 */
	public void reqAppExitBoTask(){
		reqAppExitBoParams(new AppExitBoCallBack());
	}

	public void reqAppExitBoParams(HttpCallBack<?> callBack) {
		// The one city code is sent twice, as city_code and as org_code.
		String city_code = MenuMgr.getInstance().getCityCode(mContext);

		Map<String, String> params = new HashMap<>();
		String des3Key = "DES3_KEY_PLACEHOLDER";
		String timestamp = TimeUitls.getCurrentTime();
		String mobile = getUserMobile(mContext);
		String imsi = AppHelper.getMobileIMSI(mContext);
		// An empty IMSI is replaced by a fixed default, so the imsi field and the sign input
		// always carry a value.
		if (StringUtil.isEmpty(imsi)) {
			imsi = "0000000000000000";
		}
		String imei = AppHelper.getIMEI(mContext);
		params.put("os_type", "android");
		// 城市ID
		params.put("city_code", city_code);
		// 所属公司
		params.put("org_code", city_code);
		// 内部基准版本
		params.put("base_line", base_line);
		// 登陆手机号
		params.put("mobile", mobile);
		// 客户端版本号
		params.put("client_version", "" + AppHelper.getVersionCode(mContext));
		// 接口动态验证(时间戳)
		params.put("timestamp", timestamp);
		// 产品id
		params.put("product_id", "icity");
		// 客户端类型
		params.put("client_type",
				mContext.getString(R.string.version_name_update));
		// 经度
		params.put("longitude", "unknown");
		// 纬度
		params.put("latitude", "unknown");
		// 渠道信息
		params.put("client_channel_type",
				ManifestUtil.readMetaData(mContext,
						"UMENG_CHANNEL"));
		// imsi
		params.put("imsi", imsi);
		// imei
		params.put("imei", imei);

		try {
			// Joins the three values with "$"; a logged-out user gives "unknown$" followed by the
			// IMSI, "$" and the IMEI.
			String MD5_key = mobile + "$" + imsi + "$"
					+ imei;
			/** MD5(mobile$imsi$imei)+密钥+时间=》DES */
			String sign = MD5_key;
			/** 计算提交签名 */
			String MD5_str = CrytoUtils.md5(sign,
					"MD5_KEY_PLACEHOLDER", timestamp);
			// The timestamp put in the params feeds both the hash and this encode step, so the
			// field and the sign come from one value.
			sign = CrytoUtils.encode(des3Key, timestamp, MD5_str);
			params.put("sign", sign);
		} catch (Exception e) {
			// A signing failure becomes an unchecked exception, so the task is never built or run
			// and the throw reaches the caller.
			throw new RuntimeException(e);
		}
		String url = Config.UrlConfig.URL_APP_LOGINOUT;
		CommonStandardTask ct = CommonStandardTask.newInstance(callBack, mContext,
				BaseResp.class);
		ct.setContentType("application/json;charset=UTF-8");
		ct.setParams(url,
				JsonUtil.toJson(params),
				mContext.getString(R.string.version_name_update));
		Log.e("loginOut_data", params.keySet().toString());
		ct.execute();
	}
	
	/**
	 * Returns "unknown" unless AccountMgr reports a login, so the logged-out path never yields an
	 * empty mobile.
	 */
	public static String getUserMobile(Context cntext) {
		String mobile = "unknown";
		if (AccountMgr.getInstance().isLogin(cntext)) {
			mobile = AccountMgr.getInstance().getMobile(cntext);
		}
		return mobile;
	}
	
	class AppExitBoCallBack implements HttpCallBack<BaseResp>{

		@Override
		public void progress(Object... obj) {
		}

		@Override
		public void call(BaseResp obj) {
		}

		@Override
		public void onNetWorkError() {
		}
	}

}
