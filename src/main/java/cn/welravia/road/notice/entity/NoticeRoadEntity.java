/*
 * Road notice response holding a list of NoticeInfo records. Each record keeps its title, message,
 * time and icon file name as plain strings with getters and setters. Both classes implement
 * Serializable, so the whole list can go into a Bundle.
 */
package cn.welravia.road.notice.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 路况公告列表(serviceType=1068)的返回：list 中每条为一则公告。
 */
public class NoticeRoadEntity implements Serializable {

	/**
	 * Fixed version id, so serialized lists stay readable while the fields are unchanged.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Null until set, so check for a missing list before use.
	 */
	private List<NoticeInfo> list;

	public List<NoticeInfo> getList() {
		return list;
	}

	public void setList(List<NoticeInfo> list) {
		this.list = list;
	}

	/**
	 * 一则公告：标题、内容、发生时间与图片文件名(相对图片根地址)。
	 */
	public static class NoticeInfo implements Serializable {

		private static final long serialVersionUID = 1L;

		private String roadInfoTitle;
		private String roadInfoMsg;
		/**
		 * Kept as the raw string; nothing here parses it.
		 */
		private String happenTime;
		private String iconFileName;

		public String getRoadInfoTitle() {
			return roadInfoTitle;
		}

		public void setRoadInfoTitle(String roadInfoTitle) {
			this.roadInfoTitle = roadInfoTitle;
		}

		public String getRoadInfoMsg() {
			return roadInfoMsg;
		}

		public void setRoadInfoMsg(String roadInfoMsg) {
			this.roadInfoMsg = roadInfoMsg;
		}

		public String getHappenTime() {
			return happenTime;
		}

		public void setHappenTime(String happenTime) {
			this.happenTime = happenTime;
		}

		public String getIconFileName() {
			return iconFileName;
		}

		public void setIconFileName(String iconFileName) {
			this.iconFileName = iconFileName;
		}
	}
}
