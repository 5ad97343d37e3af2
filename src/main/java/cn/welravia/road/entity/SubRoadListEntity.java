/*
 * Models a response listing road points: each SubRoadEntity carries its road_id, status and status
 * level, text content, creation time, and image and mp3 URLs.
 */
package cn.welravia.road.entity;

import cn.welravia.road.resp.BaseRoadResp;

import java.io.Serializable;
import java.util.List;

public class SubRoadListEntity extends BaseRoadResp {

	private static final long serialVersionUID = 3003553693535652569L;

	public List<SubRoadEntity> data;

	public class SubRoadEntity implements Serializable {
		private static final long serialVersionUID = -2959651756933874999L;

		public String id;
		public String global_eye_id;
		public String status;
		public String road_id;
		public String status_level;
		public String content;
		public String ctime;
		public String img_url;
		public String mp3_url;

	}
}
