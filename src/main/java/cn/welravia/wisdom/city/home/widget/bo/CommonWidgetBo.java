/*
 * Sends the two home-widget requests: queryWidget asks for a menu's widget data-source addresses,
 * and reportWidget records that a widget was used. Both post the same JSON body built by params
 * through CommonStandardTask, carrying menu id, widget type, current city code and IMSI. The
 * callback given at construction receives the query reply, parsed as CommonWidgetEntity.
 */
package cn.welravia.wisdom.city.home.widget.bo;

import android.content.Context;

import cn.welravia.wisdom.base.CommonStandardTask;
import cn.welravia.wisdom.city.common.Config;
import cn.welravia.wisdom.city.datamgr.MenuMgr;
import cn.welravia.wisdom.city.home.widget.entity.CommonWidgetEntity;
import cn.welravia.wisdom.http.BaseResp;
import cn.welravia.wisdom.http.HttpCallBack;
import cn.welravia.wisdom.tools.AppHelper;
import cn.welravia.wisdom.tools.JsonUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 首页小部件：查询某菜单的小部件（数据源地址），上报小部件的使用
 */
public class CommonWidgetBo {

	/**
	 * Both URLs are built once, when the class is initialised, from the server root URL at that
	 * moment.
	 */
	public static final String URL_QUERY_WIDGET = Config.GET_SERVER_ROOT_URL() + "icity-api-client-other-web/v6/widget/query";
	public static final String URL_REPORT_WIDGET = Config.GET_SERVER_ROOT_URL() + "icity-api-client-other-web/v6/widget/report";

	private final HttpCallBack<BaseResp> mCallBack;
	private final Context mContext;

	/** callBack 可为 null（只上报） */
	public CommonWidgetBo(HttpCallBack<BaseResp> callBack, Context context) {
		mCallBack = callBack;
		mContext = context;
	}

	private Map<String, String> params(String menuId, String widgetType) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("menu_id", menuId);
		params.put("widget_type", widgetType);
		// The city code is looked up on every call, so a city switch applies to the next request.
		params.put("city_code", MenuMgr.getInstance().getCityCode(mContext));
		params.put("imsi", AppHelper.getMobileIMSI(mContext));
		return params;
	}

	public void queryWidget(String menuId, String widgetType) {
		CommonStandardTask task = CommonStandardTask.newInstance(mCallBack, mContext, CommonWidgetEntity.class);
		task.setContentType("application/json;charset=UTF-8");
		task.setParams(URL_QUERY_WIDGET, JsonUtil.toJson(params(menuId, widgetType)), "");
		task.execute();
	}

	public void reportWidget(String menuId, String widgetType) {
		// No response type is given here; ImageHomeWidget sends reports with a null callback.
		CommonStandardTask task = CommonStandardTask.newInstance(mCallBack, mContext, null);
		task.setContentType("application/json;charset=UTF-8");
		task.setParams(URL_REPORT_WIDGET, JsonUtil.toJson(params(menuId, widgetType)), "");
		task.execute();
	}
}
