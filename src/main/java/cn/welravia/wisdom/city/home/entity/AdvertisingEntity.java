package cn.welravia.wisdom.city.home.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 首页广告（横幅）：每条广告的图片和点击后打开的应用（item_type 同菜单类型）
 */
public class AdvertisingEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<Advertising> advs;

	public List<Advertising> getAdvs() {
		return advs;
	}

	public void setAdvs(List<Advertising> advs) {
		this.advs = advs;
	}

	public static class Advertising implements Serializable {

		private static final long serialVersionUID = 1L;

		private String id;
		private String imgUrl;
		private String v6_android_img_url;
		private String item_type;
		private String pkg;
		private String cls;
		private String title;
		private String official_title;
		private String app_link;
		private String official_link;

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getImgUrl() {
			return imgUrl;
		}

		public void setImgUrl(String imgUrl) {
			this.imgUrl = imgUrl;
		}

		public String getV6_android_img_url() {
			return v6_android_img_url;
		}

		public void setV6_android_img_url(String v6_android_img_url) {
			this.v6_android_img_url = v6_android_img_url;
		}

		public String getItem_type() {
			return item_type;
		}

		public void setItem_type(String item_type) {
			this.item_type = item_type;
		}

		public String getPkg() {
			return pkg;
		}

		public void setPkg(String pkg) {
			this.pkg = pkg;
		}

		public String getCls() {
			return cls;
		}

		public void setCls(String cls) {
			this.cls = cls;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getOfficial_title() {
			return official_title;
		}

		public void setOfficial_title(String official_title) {
			this.official_title = official_title;
		}

		public String getApp_link() {
			return app_link;
		}

		public void setApp_link(String app_link) {
			this.app_link = app_link;
		}

		public String getOfficial_link() {
			return official_link;
		}

		public void setOfficial_link(String official_link) {
			this.official_link = official_link;
		}
	}
}
