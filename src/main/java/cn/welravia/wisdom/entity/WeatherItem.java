/*
 * Serializable weather entry for one day: icon, low, high, condition and day_of_week, all plain
 * strings with getters and setters.
 */
package cn.welravia.wisdom.entity;

import java.io.Serializable;

public class WeatherItem implements Serializable {

	private static final long serialVersionUID = 1L;

	private String icon;
	/**
	 * low and high are strings; numeric comparison needs parsing by the caller, and nothing here
	 * keeps low below high.
	 */
	private String low;
	private String high;
	private String condition;
	private String day_of_week;

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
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

	public String getCondition() {
		return condition;
	}

	public void setCondition(String condition) {
		this.condition = condition;
	}

	public String getDay_of_week() {
		return day_of_week;
	}

	public void setDay_of_week(String day_of_week) {
		this.day_of_week = day_of_week;
	}

}
