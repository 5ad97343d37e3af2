/*
 * Holds a response made of a timestamp, a result code and description, a request id and a list of
 * entries. Each entry is a point with a title, status, distance, coordinates and an is_collect
 * flag. Every member only stores or returns a value, and nothing here checks or converts data, so
 * whatever fills the setters decides the content.
 */
package cn.welravia.external.trafficbroadcast.entity;

import java.util.List;

public class CollectionRoadInfo {

	private String timestamp;
	private String result_code;
	private String result_desc;
	private String request_id;

	/**
	 * Stays null until setData is called, so reading it before then returns null.
	 */
	private List<DataEntity> data;

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public void setResult_code(String result_code) {
		this.result_code = result_code;
	}

	public void setResult_desc(String result_desc) {
		this.result_desc = result_desc;
	}

	public void setRequest_id(String request_id) {
		this.request_id = request_id;
	}

	public void setData(List<DataEntity> data) {
		this.data = data;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public String getResult_code() {
		return result_code;
	}

	public String getResult_desc() {
		return result_desc;
	}

	public String getRequest_id() {
		return request_id;
	}

	public List<DataEntity> getData() {
		return data;
	}

	public static class DataEntity {
		private String status;
		/**
		 * distance and interval_time are kept as text, so any arithmetic on them needs parsing by
		 * the caller.
		 */
		private String distance;
		private String title;
		/**
		 * geye_id and id are ints, so an entry never given them reads 0.
		 */
		private int geye_id;
		private String road_type;
		private String puid;
		private String interval_time;
		/**
		 * Unset coordinates read as 0.0, the double default, not as null, so a missing position
		 * cannot be told apart from one at 0.0.
		 */
		private double lng;
		private double lat;
		private String detail;
		private String geye_detail;
		private String pu_name;
		private int id;
		private String status_desc;
		/**
		 * Starts as "0", so an entry whose value is never set still reports "0" rather than null;
		 * setIs_collect can overwrite it with any string, null included.
		 */
		private String is_collect = "0";

		public String getIs_collect() {
			return is_collect;
		}

		public void setIs_collect(String is_collect) {
			this.is_collect = is_collect;
		}

		public String getPu_name() {
			return pu_name;
		}

		public void setPu_name(String pu_name) {
			this.pu_name = pu_name;
		}

		public String getGeye_detail() {
			return geye_detail;
		}

		public void setGeye_detail(String geye_detail) {
			this.geye_detail = geye_detail;
		}

		public void setStatus(String status) {
			this.status = status;
		}

		public void setDistance(String distance) {
			this.distance = distance;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public void setGeye_id(int geye_id) {
			this.geye_id = geye_id;
		}

		public void setRoad_type(String road_type) {
			this.road_type = road_type;
		}

		public void setPuid(String puid) {
			this.puid = puid;
		}

		public void setInterval_time(String interval_time) {
			this.interval_time = interval_time;
		}

		public void setLng(double lng) {
			this.lng = lng;
		}

		public void setLat(double lat) {
			this.lat = lat;
		}

		public void setDetail(String detail) {
			this.detail = detail;
		}

		public void setId(int id) {
			this.id = id;
		}

		public void setStatus_desc(String status_desc) {
			this.status_desc = status_desc;
		}

		public String getStatus() {
			return status;
		}

		public String getDistance() {
			return distance;
		}

		public String getTitle() {
			return title;
		}

		public int getGeye_id() {
			return geye_id;
		}

		public String getRoad_type() {
			return road_type;
		}

		public String getPuid() {
			return puid;
		}

		public String getInterval_time() {
			return interval_time;
		}

		public double getLng() {
			return lng;
		}

		public double getLat() {
			return lat;
		}

		public String getDetail() {
			return detail;
		}

		public int getId() {
			return id;
		}

		public String getStatus_desc() {
			return status_desc;
		}
	}
}
