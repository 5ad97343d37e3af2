/*
 * Fetches a city's menu, stores any new menu locally and then notifies one optional listener.
 * request sends the local menu version, so the server can reply without data when nothing has
 * changed. The internal callback always saves first. It then sends status "-1" to the listener's
 * onNetWorkError and every other response to its call. setHttpCallBack must be called before the
 * response arrives, or the listener will not hear of it.
 */
package cn.welravia.wisdom.city.bo;

import android.app.Activity;
import android.content.Context;

import cn.welravia.wisdom.base.BaseBo;
import cn.welravia.wisdom.base.CommonStandardTask;
import cn.welravia.wisdom.city.common.Config;
import cn.welravia.wisdom.city.datamgr.CommonlyUseMgr;
import cn.welravia.wisdom.city.datamgr.MenuMgr;
import cn.welravia.wisdom.http.BaseResp;
import cn.welravia.wisdom.http.HttpCallBack;
import cn.welravia.wisdom.tools.AppHelper;
import cn.welravia.wisdom.tools.JsonUtil;
import cn.welravia.wisdom.tools.Log;
import cn.welravia.wisdom.tools.StringUtil;

import com.google.gson.Gson;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 请求城市菜单：带上本地菜单版本，服务端返回新菜单时保存到MenuMgr（首页常用栏data.common保存到CommonlyUseMgr），返回"200"表示菜单未变。
 */
public class MenuBo extends BaseBo {

	/**
	 * Optional listener; when it is null the response is only saved.
	 */
	private HttpCallBack<BaseResp> mHttpCallBack;

	public MenuBo(Activity activity) {
		super(activity);
	}

	public void setHttpCallBack(HttpCallBack<BaseResp> callBack) {
		mHttpCallBack = callBack;
	}

	/**
	 * 请求某城市的菜单
	 *
	 * @param cityCode 城市编码
	 * @param menuVer 本地菜单版本，没有时为空串
	 */
	public void request(final Context context, final String cityCode, String menuVer) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("city_code", cityCode);
		// A null version is sent as an empty string, the same as for a city that has no saved
		// menu.
		params.put("menu_version", menuVer == null ? "" : menuVer);
		params.put("os_type", "android");
		params.put("client_version", String.valueOf(AppHelper.getVersionCode(context)));
		params.put("imsi", AppHelper.getMobileIMSI(context));
		CommonStandardTask task = CommonStandardTask.newInstance(new HttpCallBack<BaseResp>() {

			@Override
			public void call(BaseResp resp) {
				if (resp.isSuccess()) {
					// Saved before the listener runs, so the listener reads the new menu from
					// MenuMgr.
					saveMenu(context, cityCode, resp.getHttpResult());
				}
				if (mHttpCallBack == null) {
					return;
				}
				// A "-1" status is reported to the listener as a network error, not as a response.
				if ("-1".equals(resp.getStatus())) {
					mHttpCallBack.onNetWorkError();
				} else {
					mHttpCallBack.call(resp);
				}
			}

			@Override
			public void onNetWorkError() {
				if (mHttpCallBack != null) {
					mHttpCallBack.onNetWorkError();
				}
			}

			@Override
			public void progress(Object... progresses) {
			}
		}, context, null);
		task.setContentType("application/json;charset=UTF-8");
		task.setParams(Config.UrlConfig.URL_MENU, JsonUtil.toJson(params), "");
		task.execute();
	}

	/**
	 * 返回中带data时保存为该城市的菜单；没有data（菜单未变）时保留本地菜单
	 */
	private void saveMenu(Context context, String cityCode, String result) {
		if (StringUtil.isEmpty(result)) {
			return;
		}
		try {
			JSONObject json = new JSONObject(result);
			JSONObject data = json.optJSONObject("data");
			// No data object means the menu is unchanged, so the local menu is kept as it is.
			if (data == null) {
				return;
			}
			MenuMgr.CityMenu menu = new Gson().fromJson(data.toString(), MenuMgr.CityMenu.class);
			// The requested city code is set on the parsed menu, overwriting any value that came
			// from data.
			menu.cityCode = cityCode;
			MenuMgr.getInstance().saveCityMenu(context, menu);
			// The common block is stored separately, keyed by city, for the home page's
			// frequent-use bar.
			if (data.has("common")) {
				CommonlyUseMgr.getInstance().saveCommUse(context, cityCode, data.getJSONObject("common").toString());
			}
		} catch (Exception e) {
			// Parse failures are only logged. The exception stays inside this method, so the
			// listener is still notified afterwards.
			Log.e("菜单解析失败：" + e);
		}
	}
}
