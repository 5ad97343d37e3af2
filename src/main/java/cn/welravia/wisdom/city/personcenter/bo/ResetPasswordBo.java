/*
 * Submits a password reset. sendResetPwd fills a map with device, client and city fields. It adds
 * the caller's mobile, the verification values and both passwords after
 * LoginPwdEncrypter.EncryPwd, plus a sign built from mobile, IMSI, IMEI and the timestamp. It
 * posts the map as JSON to the reset URL, and the result goes to the callback given to the
 * constructor.
 */
package cn.welravia.wisdom.city.personcenter.bo;

import android.app.Activity;
import android.content.Context;

import cn.welravia.wisdom.base.CommonStandardTask;
import cn.welravia.wisdom.city.common.Config;
import cn.welravia.wisdom.city.datamgr.MenuMgr;
import cn.welravia.wisdom.city.utils.LoginPwdEncrypter;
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

public class ResetPasswordBo {
	private Context context;
	/**
	 * Receives the server response; the task is created with this callback and a null response
	 * class.
	 */
	private HttpCallBack<BaseResp> mCall;
	
	/** 父类activity */
	private Activity mActivity;

	public ResetPasswordBo(HttpCallBack<BaseResp> icall, Context context,
			Activity activity) {
		this.context = context;
		this.mActivity = activity;
		this.mCall = icall;
	}

	public void sendResetPwd(String mobile, String random_num,
			String random_type, String random_id, String sms,
			String password, String confirm_password) {
		String imsi = AppHelper.getMobileIMSI(context);// 手机卡序列号
		// IMSI and IMEI each fall back to a fixed default when empty, so neither the fields nor
		// the sign input are ever empty device values.
		if (StringUtil.isEmpty(imsi)) {
			imsi = "0000000000000000";
		}
		String imei = AppHelper.getIMEI(context);// 手机串号
		if (StringUtil.isEmpty(imei)) {
			imei = "0000000000000000";
		}
		String timestamp = TimeUitls.getCurrentTime();// 时间戳
		// Created before the map is filled; the map only becomes the request body at setParams,
		// after signing.
		CommonStandardTask ct = CommonStandardTask.newInstance(mCall, context,
				null);
		Map<String, String> map = new HashMap<String, String>();
		try {
			map.put("product_id", context.getString(R.string.version_name_update));// 产品ID
			map.put("org_code", MenuMgr.getInstance().getCityCode(context));
			map.put("city_code", MenuMgr.getInstance().getCityCode(context));// 城市编码
			map.put("client_type",
					context.getString(R.string.version_name_update));// 客户端类型
			map.put("client_version", "" + AppHelper.getVersionCode(context));// 客户端版本
			map.put("client_channel_type",
					ManifestUtil.readMetaData(context,
							"UMENG_CHANNEL"));// 渠道信息
			map.put("os_type", AppHelper.getOSTypeNew());// 应用系统
			map.put("base_line", "400");// 内部基准版本
			map.put("imsi", imsi);// 手机卡序列号
			map.put("imei", imei);// IMEI
			map.put("mobile", mobile);// 手机号码
			map.put("timestamp", timestamp);// 时间戳
			map.put("longitude", "unknown");// 经度
			map.put("latitude", "unknown");// 纬度
			map.put("token", "unknown");// token
			map.put("random_num", random_num);
			map.put("random_type", random_type);
			map.put("random_id", random_id);
			map.put("sms", sms);
			map.put("password", LoginPwdEncrypter.EncryPwd(password));
			map.put("confirm_password", LoginPwdEncrypter.EncryPwd(confirm_password));
			// AppExitBo hashes one "$"-joined string, but here the three device values go in as
			// separate arguments, together with the timestamp also sent in the map.
			String MD5_Checkcode = CrytoUtils.md5(mobile, imsi, imei,
					"MD5_KEY_PLACEHOLDER", timestamp);// 校验码的MD5
			String des_key = "DES3_KEY_PLACEHOLDER";// DES秘钥
			String decodedata = CrytoUtils.encode(des_key, timestamp,
					MD5_Checkcode);
			map.put("sign", decodedata);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		ct.setContentType("application/json;charset=UTF-8");
		ct.setParams(Config.UrlConfig.URL_REGET_PSW,
				JsonUtil.toJson(map), "");

		ct.execute();
	}

}
