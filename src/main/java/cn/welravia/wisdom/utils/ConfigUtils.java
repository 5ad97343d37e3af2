/*
 * Copies BASE_URL and softsharesms from the manifest meta-data into a ConfigParams object, stores
 * it as JSON in preferences, and reads it back later. readConfigParams returns null until
 * getConfigParams has stored something, so the latter must run first.
 */
package cn.welravia.wisdom.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import cn.welravia.tools.JsonUtil;
import cn.welravia.tools.SharedPreferencesUtil;
import cn.welravia.tools.StringUtil;
import cn.welravia.wisdom.entity.ConfigParams;

/**
 * 客户端配置参数（图片根地址、分享短信内容）：启动时从清单的 meta-data 读入并保存，之后从保存处读取
 */
public class ConfigUtils {

	private static final String KEY_CONFIG_PARAMS = "k_config_params";

	public static void getConfigParams(Context context) {
		ConfigParams params = new ConfigParams();
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			Bundle meta = info.metaData;
			if (meta != null) {
				params.setBASE_URL(meta.getString("BASE_URL"));
				params.setSoftsharesms(meta.getString("softsharesms"));
			}
		} catch (PackageManager.NameNotFoundException e) {
			// 无配置时保存空参数
		}
		// Saving happens even when meta-data is absent or the lookup fails. A stored object with
		// null fields therefore means no configuration, not that no run has happened.
		SharedPreferencesUtil.setValue(context, KEY_CONFIG_PARAMS, JsonUtil.toJson(params));
	}

	public static ConfigParams readConfigParams(Context context) {
		String json = SharedPreferencesUtil.getValue(context, KEY_CONFIG_PARAMS);
		if (StringUtil.isEmpty(json)) {
			return null;
		}
		return JsonUtil.toObject(json, ConfigParams.class);
	}
}
