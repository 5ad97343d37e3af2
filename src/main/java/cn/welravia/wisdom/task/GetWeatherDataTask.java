/*
 * Background task that fetches weather data for the city code that MenuUtil supplies and returns a
 * WeatherResp. On success, resp is replaced by the object JsonUtil builds from the body, so the
 * returned object is not the one execute produced.
 */
package cn.welravia.wisdom.task;

import android.content.Context;

import cn.welravia.base.BaseTask;
import cn.welravia.config.Constants;
import cn.welravia.http.BaseResp;
import cn.welravia.http.HttpCallBack;
import cn.welravia.http.HttpRequest;
import cn.welravia.tools.JsonUtil;
import cn.welravia.tools.Log;
import cn.welravia.wisdom.resp.WeatherResp;
import cn.welravia.wisdom.utils.MenuUtil;

/**
 * 获取天气信息任务类
 * @des 获取天气信息任务类
 */
public class GetWeatherDataTask extends BaseTask<String, Void, BaseResp> {

	public GetWeatherDataTask(HttpCallBack<BaseResp> iCall, Context context) {
		super(iCall, context);
	}

	@Override
	protected BaseResp doInBackground(String... params) {
		
		HttpRequest request = new HttpRequest(WeatherResp.class);
	    // Kept if execute throws, so the status -1 set in the catch lands on a non-null object.
	    WeatherResp resp = new WeatherResp();
		try {
			String url = Constants.UrlConfig.URL_WEATHER_DATA;
			String city_code = MenuUtil.getCityCode(mContext);
			Log.d("url:" + url + ", cityCode: " + city_code);
			request.addParameter("city_code", city_code);
	
			resp = (WeatherResp) request.execute(url);
	
			// Stays null when the request fails, so the log shows result:null.
			String result = null;
			if (resp.isSuccess()) {
				result = resp.getHttpResult();
	            resp = JsonUtil.toObject(result, WeatherResp.class);
	        }
			Log.d("returnCode:" + resp.getStatus() + ", result:" + result);
		} catch (Exception e) {
			Log.e(e.getMessage(), e);
			// -1 marks any failure in building, sending or parsing the request.
			resp.setStatus("-1");		//失败处理
		}
		
		return resp;
	}

}
