/*
 * Models a response listing audio entries for roads, each with text content, an image URL and an
 * mp3 URL; Mp3ListMgr holds one instance as the shared copy.
 */
package cn.welravia.road.entity;

import cn.welravia.road.resp.BaseRoadResp;

import java.io.Serializable;
import java.util.List;

public class Mp3ListEntity extends BaseRoadResp {

	private static final long serialVersionUID = 3003553693535652569L;

	public List<Mp3Entity> data;

	public class Mp3Entity implements Serializable {
		private static final long serialVersionUID = -2959651756933874999L;

		public String id;
		public String global_eye_id;
		public String status;
		public String road_id;
		public String status_level;
		public String content;
		public String img_url;
		public String mp3_url;
		public String area_name;
	}
}
