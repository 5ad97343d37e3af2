/*
 * Requests the menu for one city in a single background call. When the call succeeds with a
 * non-blank body, the body is parsed into a CityMenuEntity and attached to the returned MenuResp.
 * There is no try block, so an exception from the request or the parse leaves doInBackground.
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
import cn.welravia.wisdom.entity.CityMenuEntity;
import cn.welravia.wisdom.resp.MenuResp;
import cn.welravia.wisdom.utils.MenuUtil;

/**
 * 菜单获取
 */
public class MenuTask extends BaseTask<String, Void, MenuResp> {
	
	public final static String SUCCESS = "success";
	public final static String ERROR = "error";
	private String cityCode;
	private Context context;

	public MenuTask(HttpCallBack<BaseResp> call, Context context, String cityCode) {
		super(call, context);
		this.context = context;
		this.cityCode = cityCode;
	}

	@Override
	protected MenuResp doInBackground(String... params) {
		HttpRequest request = new HttpRequest(MenuResp.class);
		String url = Constants.UrlConfig.URL_REQUEST_MENU;
		String imsi = AppHelper.getMobileIMSI(context);
		String provinceCode = MenuUtil.getProvinceCode(context, cityCode);
		// Parameters are read on each run, so every execution sends the current stored menu
		// version and app version code.
		String menuVersion = MenuUtil.getMenuVersion(context, cityCode) + "";
		String versionCode = AppHelper.getVersionCode(context) + "";
		
		request.addParameter("imsi", imsi);
		request.addParameter("city_code", cityCode);
		request.addParameter("menu_version", menuVersion);
		request.addParameter("os_type", "1");
		request.addParameter("client_version", versionCode);
		request.addParameter("province", provinceCode);

		MenuResp resp = (MenuResp) request.execute(url);

		// parse the result into the menu entity
		if (resp.isSuccess()) {
			String result = resp.getHttpResult();
			// A blank body leaves resp with the status set by the HTTP layer and no entity.
			if(!result.trim().equals("")) {
				CityMenuEntity entity = JsonUtil.toObject(result, CityMenuEntity.class);
				// The HTTP-layer status is replaced by the status field from the body, for example
				// "200".
				resp.setStatus(entity.getStatus());
				resp.setMenuEntity(entity);
			}
		}
		
		return resp;
	}
}
