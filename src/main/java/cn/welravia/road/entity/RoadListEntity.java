/*
 * Models the paged road-line response; AllRoadFragment casts the service result to it and appends
 * its data list, one RoadEntity per row, to the list adapter. Coordinates are kept as strings.
 */
package cn.welravia.road.entity;

import cn.welravia.road.resp.BaseRoadResp;

import java.io.Serializable;
import java.util.List;

public class RoadListEntity extends BaseRoadResp {

	private static final long serialVersionUID = 3003553693535652569L;

	public List<RoadEntity> data;

	public class RoadEntity implements Serializable {
		private static final long serialVersionUID = -2959651756933874999L;

		public String roadId;
		public String longitude;
		public String timeBefore;
		public String iconUrl;
		public String latitude;
		public String area_code;
		public String area_name;
		public String parent_id;
		public String isCollect;
	}
}
