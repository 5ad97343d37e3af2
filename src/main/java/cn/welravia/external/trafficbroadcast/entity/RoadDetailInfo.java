/*
 * Mirrors the reply as result_code plus data.road_detail, a list of per-road rows whose values all
 * stay the strings received.
 */
package cn.welravia.external.trafficbroadcast.entity;

/**
 * 监控点附近路况(getGeyeNearRoadList)的返回：data.road_detail 为各条路的路况。
 */
public class RoadDetailInfo {

	private String result_code;

	/**
	 * Null when the reply lacks data; callers check it before reading road_detail.
	 */
	private DataEntity data;

	public String getResult_code() {
		return result_code;
	}

	public void setResult_code(String result_code) {
		this.result_code = result_code;
	}

	public DataEntity getData() {
		return data;
	}

	public void setData(DataEntity data) {
		this.data = data;
	}

	/**
	 * Static nested classes, so fastjson can build them without an enclosing instance.
	 */
	public static class DataEntity {

		/**
		 * Also null when the key is missing, rather than an empty list.
		 */
		private java.util.List<RoadDetailEntity> road_detail;

		public java.util.List<RoadDetailEntity> getRoad_detail() {
			return road_detail;
		}

		public void setRoad_detail(java.util.List<RoadDetailEntity> road_detail) {
			this.road_detail = road_detail;
		}

		public static class RoadDetailEntity {

			private String title;

			private String detail;

			/**
			 * distance and interval_time are text; no unit is applied and no number is parsed
			 * here.
			 */
			private String distance;

			private String interval_time;

			private String status;

			public String getTitle() {
				return title;
			}

			public void setTitle(String title) {
				this.title = title;
			}

			public String getDetail() {
				return detail;
			}

			public void setDetail(String detail) {
				this.detail = detail;
			}

			public String getDistance() {
				return distance;
			}

			public void setDistance(String distance) {
				this.distance = distance;
			}

			public String getInterval_time() {
				return interval_time;
			}

			public void setInterval_time(String interval_time) {
				this.interval_time = interval_time;
			}

			public String getStatus() {
				return status;
			}

			public void setStatus(String status) {
				this.status = status;
			}
		}
	}
}
