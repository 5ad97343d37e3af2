/*
 * Serializable holder with no logic; all values are strings and stay null until set.
 */
package cn.welravia.external.travel.entity;

import java.io.Serializable;

/**
 * 子景点：名称、描述、位置与地图图标上显示的编号
 */
public class SubScenicDataEntity implements Serializable {
	private String name;
	private String area_describe;
	/**
	 * Coordinates are strings; callers parse them before use and must handle null or unparsable
	 * values.
	 */
	private String latitude;
	private String longitude;
	private String show_num;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getArea_describe() {
		return area_describe;
	}

	public void setArea_describe(String area_describe) {
		this.area_describe = area_describe;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getShow_num() {
		return show_num;
	}

	public void setShow_num(String show_num) {
		this.show_num = show_num;
	}
}
