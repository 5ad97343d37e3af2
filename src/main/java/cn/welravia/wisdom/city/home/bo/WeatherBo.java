package cn.welravia.wisdom.city.home.bo;

import android.content.Context;

import cn.welravia.wisdom.base.CommonStandardTask;
import cn.welravia.wisdom.city.common.Config;
import cn.welravia.wisdom.city.home.entity.WeatherEntity;
import cn.welravia.wisdom.http.HttpCallBack;
import cn.welravia.wisdom.tools.JsonUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 请求城市天气
 */
public class WeatherBo {

	public static final String URL_WEATHER = Config.GET_SERVER_ROOT_URL() + "icity-api-client-other-web/v6/weather/query";

	private final Context mContext;

	public WeatherBo(Context context) {
		mContext = context;
	}

	public void getWeather(String cityCode, HttpCallBack<?> callBack) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("city_code", cityCode);
		CommonStandardTask task = CommonStandardTask.newInstance(callBack, mContext, WeatherEntity.class);
		task.setContentType("application/json;charset=UTF-8");
		task.setParams(URL_WEATHER, JsonUtil.toJson(params), "");
		task.execute();
	}
}
