/*
 * Holds a hotspot query result: a list of access points, each with its coordinates as strings plus
 * address and zone text.
 */
package cn.welravia.wifi.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 热点查询结果
 */
public class WifiGetApsResponseEntity {

	/**
	 * Null until filled, so callers should check it before iterating.
	 */
	private List<ApEntity> aps;

	public List<ApEntity> getAps() {
		return aps;
	}

	/**
	 * 热点
	 */
	public static class ApEntity implements Serializable {

		private static final long serialVersionUID = 1L;

		/**
		 * Coordinates are strings, so callers must parse them before using them as numbers.
		 */
		private String ap_latitude;
		private String ap_longitude;
		/** 地址 */
		private String ap_location;
		/** 区域描述 */
		private String ap_zone_desc;

		public String getAp_latitude() {
			return ap_latitude;
		}

		public void setAp_latitude(String ap_latitude) {
			this.ap_latitude = ap_latitude;
		}

		public String getAp_longitude() {
			return ap_longitude;
		}

		public void setAp_longitude(String ap_longitude) {
			this.ap_longitude = ap_longitude;
		}

		public String getAp_location() {
			return ap_location;
		}

		public String getAp_zone_desc() {
			return ap_zone_desc;
		}
	}
}
