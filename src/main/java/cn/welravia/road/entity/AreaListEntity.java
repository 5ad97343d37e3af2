/*
 * Models the area-list response: a list of areas, each with name, code, parent id and status
 * strings.
 */
package cn.welravia.road.entity;

import cn.welravia.road.resp.BaseRoadResp;

import java.io.Serializable;
import java.util.List;

public class AreaListEntity extends BaseRoadResp {

	private static final long serialVersionUID = -2082006347365095568L;

	public List<RoadAreaEntity> data;

	public class RoadAreaEntity implements Serializable {
		private static final long serialVersionUID = 8993769670935701175L;
		public String area_name;
		public String area_code;
		public String parent_id;
		public String create_time;
		public String id;
		public String level;
		public String status;

		/**
		 * Returning area_name means any widget or log that prints an entry shows the area's name;
		 * AllRoadAdapter reads id instead.
		 */
		@Override
		public String toString() {
			return area_name;
		}

	}
}
