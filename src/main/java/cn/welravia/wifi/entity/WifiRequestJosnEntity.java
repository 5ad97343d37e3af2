/*
 * Holds the fields of one hotspot query. It exposes only setters.
 */
package cn.welravia.wifi.entity;

/**
 * 热点查询请求（getApsRequest）
 */
public class WifiRequestJosnEntity {

	/**
	 * Latitude and longitude are doubles here, while the response side carries them as strings.
	 */
	private double lat;
	private double lng;
	/** 范围（米） */
	private int range;
	private String keyword;
	/** 热点类型，逗号分隔 */
	private String hptype;

	public void setLat(double lat) {
		this.lat = lat;
	}

	public void setLng(double lng) {
		this.lng = lng;
	}

	public void setRange(int range) {
		this.range = range;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public void setHptype(String hptype) {
		this.hptype = hptype;
	}
}
