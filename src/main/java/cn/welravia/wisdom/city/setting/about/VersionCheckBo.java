/*
 * Sends the installed version code, the OS type and the current city code as a JSON body to the
 * version-check URL, and passes the result to the callback given at construction. Passing
 * VersionResp.class to CommonStandardTask is what lets SettingPageActivity cast resp.getObj() to
 * VersionResp. Each check call starts a new task, so repeated taps send repeated requests.
 */
package cn.welravia.wisdom.city.setting.about;

import android.content.Context;

import cn.welravia.wisdom.base.CommonStandardTask;
import cn.welravia.wisdom.city.common.Config;
import cn.welravia.wisdom.city.datamgr.MenuMgr;
import cn.welravia.wisdom.http.BaseResp;
import cn.welravia.wisdom.http.HttpCallBack;
import cn.welravia.wisdom.tools.AppHelper;
import cn.welravia.wisdom.tools.JsonUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 版本检查：带上本机版本号，服务端回答是否需要更新
 */
public class VersionCheckBo {

	public static final String URL_VERSION_CHECK = Config.GET_SERVER_ROOT_URL() + "icity-api-client-other-web/v6/version/check";

	private final Context mContext;
	private final HttpCallBack<BaseResp> mCallBack;

	public VersionCheckBo(Context context, HttpCallBack<BaseResp> callBack) {
		mContext = context;
		mCallBack = callBack;
	}

	public void check() {
		Map<String, String> params = new HashMap<String, String>();
		// The numeric version code is sent, not the version name shown on the settings screen.
		params.put("client_version", String.valueOf(AppHelper.getVersionCode(mContext)));
		params.put("os_type", "android");
		params.put("city_code", MenuMgr.getInstance().getCityCode(mContext));
		CommonStandardTask task = CommonStandardTask.newInstance(mCallBack, mContext, VersionResp.class);
		task.setContentType("application/json;charset=UTF-8");
		task.setParams(URL_VERSION_CHECK, JsonUtil.toJson(params), "");
		task.execute();
	}
}
