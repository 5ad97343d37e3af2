/*
 * Weather response holding two separate WeatherItem lists, one for current conditions and one for
 * the forecast, each read and written through its own getter and setter.
 */
package cn.welravia.wisdom.resp;

import cn.welravia.http.BaseResp;
import cn.welravia.wisdom.entity.WeatherItem;

import java.util.List;

public class WeatherResp extends BaseResp{

	private List<WeatherItem> currentList;
	
	private List<WeatherItem> forecastList;

	public List<WeatherItem> getCurrentList() {
		return currentList;
	}

	public void setCurrentList(List<WeatherItem> currentList) {
		this.currentList = currentList;
	}

	public List<WeatherItem> getForecastList() {
		return forecastList;
	}

	public void setForecastList(List<WeatherItem> forecastList) {
		this.forecastList = forecastList;
	}
}
