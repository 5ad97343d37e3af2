/*
 * Holds a response whose data is a list of saved routes, each with start and end names, a path,
 * distance, duration, city, push schedule and timestamps. Members only store and return values,
 * with no checks or conversion, so null or default values pass straight through.
 */
package cn.welravia.external.trafficbroadcast.entity;

import java.util.List;

public class CustomRoadInfo {

	private String timestamp;
	private String result_code;
	private String result_desc;
	private String request_id;

	/**
	 * Stays null until setData is called, so a missing list and an empty one read differently.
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
		/**
		 * city_name here and city_code below are independent strings; neither is derived from the
		 * other.
		 */
		private String city_name;
		/**
		 * 终点名称
		 */
		private String road_end_name;
		/**
		 * 路径
		 */
		private String road_path;
		/**
		 * An int, so a route never given a value reads 0.
		 */
		private int is_push;
		private int id;
		/**
		 * 起点名称
		 */
		private String road_origin;
		/**
		 * 耗时
		 */
		private String duration;
		/**
		 * 路段长度
		 */
		private String distance;
		/**
		 * update_time and create_time are longs, so unset values read 0 rather than null; this
		 * class fixes no unit for them.
		 */
		private long update_time;
		/**
		 * 终点名称
		 */
		private String road_destination;
		/**
		 * 手机号
		 */
		private String mobile;
		/**
		 * 道路创建时间
		 */
		private long create_time;
		/**
		 * 起点名称
		 */
		private String road_start_name;
		/**
		 * 推送周期
		 */
		private String push_week;
		/**
		 * 城市编号
		 */
		private String city_code;
		/**
		 * 推送时间
		 */
		private String push_time;

		public void setCity_name(String city_name) {
			this.city_name = city_name;
		}

		public void setRoad_end_name(String road_end_name) {
			this.road_end_name = road_end_name;
		}

		public void setRoad_path(String road_path) {
			this.road_path = road_path;
		}

		public void setIs_push(int is_push) {
			this.is_push = is_push;
		}

		public void setId(int id) {
			this.id = id;
		}

		public void setRoad_origin(String road_origin) {
			this.road_origin = road_origin;
		}

		public void setDuration(String duration) {
			this.duration = duration;
		}

		public void setDistance(String distance) {
			this.distance = distance;
		}

		public void setUpdate_time(long update_time) {
			this.update_time = update_time;
		}

		public void setRoad_destination(String road_destination) {
			this.road_destination = road_destination;
		}

		public void setCreate_time(long create_time) {
			this.create_time = create_time;
		}

		/**
		 * road_start_name and road_origin are separate fields with their own setters, and nothing
		 * here copies one into the other; the same holds for road_end_name and road_destination.
		 */
		public void setRoad_start_name(String road_start_name) {
			this.road_start_name = road_start_name;
		}

		public void setPush_week(String push_week) {
			this.push_week = push_week;
		}

		public void setCity_code(String city_code) {
			this.city_code = city_code;
		}

		public void setPush_time(String push_time) {
			this.push_time = push_time;
		}

		public void setMobile(String mobile) {
			this.mobile = mobile;
		}

		public String getCity_name() {
			return city_name;
		}

		public String getRoad_end_name() {
			return road_end_name;
		}

		public String getRoad_path() {
			return road_path;
		}

		public int getIs_push() {
			return is_push;
		}

		public int getId() {
			return id;
		}

		public String getRoad_origin() {
			return road_origin;
		}

		/**
		 * duration is a string, as is distance, so comparing or summing them needs parsing first.
		 */
		public String getDuration() {
			return duration;
		}

		public String getDistance() {
			return distance;
		}

		public long getUpdate_time() {
			return update_time;
		}

		public String getRoad_destination() {
			return road_destination;
		}

		public long getCreate_time() {
			return create_time;
		}

		public String getRoad_start_name() {
			return road_start_name;
		}

		/**
		 * Returned exactly as set; the format of the day list is left to whoever fills and reads
		 * it.
		 */
		public String getPush_week() {
			return push_week;
		}

		public String getCity_code() {
			return city_code;
		}

		public String getPush_time() {
			return push_time;
		}

		public String getMobile() {
			return mobile;
		}
	}
}
