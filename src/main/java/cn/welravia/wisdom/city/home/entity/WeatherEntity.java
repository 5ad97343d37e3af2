package cn.welravia.wisdom.city.home.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 城市天气：当天和未来几天
 */
public class WeatherEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<WeatherData> data;

	public List<WeatherData> getData() {
		return data;
	}

	public void setData(List<WeatherData> data) {
		this.data = data;
	}

	public static class WeatherData implements Serializable {

		private static final long serialVersionUID = 1L;

		private String date;
		private String condition;
		private String low;
		private String high;

		public String getDate() {
			return date;
		}

		public void setDate(String date) {
			this.date = date;
		}

		public String getCondition() {
			return condition;
		}

		public void setCondition(String condition) {
			this.condition = condition;
		}

		public String getLow() {
			return low;
		}

		public void setLow(String low) {
			this.low = low;
		}

		public String getHigh() {
			return high;
		}

		public void setHigh(String high) {
			this.high = high;
		}
	}
}
