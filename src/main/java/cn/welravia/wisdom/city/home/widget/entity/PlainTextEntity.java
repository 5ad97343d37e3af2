/*
 * Serializable holder for a widget's data-source content: a list of items carrying title, link,
 * link type, detail-request URL and, for image widgets, an image URL.
 */
package cn.welravia.wisdom.city.home.widget.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 小部件数据源的内容：标题、链接（wap）或详情地址（native），图片小部件另有图片地址
 */
public class PlainTextEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * ImageHomeWidget treats a null or empty list as no data and shows only the first item.
	 */
	private List<PlainTextData> data;

	public List<PlainTextData> getData() {
		return data;
	}

	public void setData(List<PlainTextData> data) {
		this.data = data;
	}

	public static class PlainTextData implements Serializable {

		private static final long serialVersionUID = 1L;

		private String title;
		private String link;
		private String urlType;
		private String requestDetailUrl;
		/**
		 * ImageHomeWidget loads this into its picture; its tap opens link, not requestDetailUrl.
		 */
		private String imgUrl;

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getLink() {
			return link;
		}

		public void setLink(String link) {
			this.link = link;
		}

		public String getUrlType() {
			return urlType;
		}

		public void setUrlType(String urlType) {
			this.urlType = urlType;
		}

		public String getRequestDetailUrl() {
			return requestDetailUrl;
		}

		public void setRequestDetailUrl(String requestDetailUrl) {
			this.requestDetailUrl = requestDetailUrl;
		}

		public String getImgUrl() {
			return imgUrl;
		}

		public void setImgUrl(String imgUrl) {
			this.imgUrl = imgUrl;
		}
	}
}
