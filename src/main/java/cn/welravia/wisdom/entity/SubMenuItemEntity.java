/*
 * Serializable model of one sub-menu item: eleven string fields with getter and setter pairs, plus
 * the public bIsFav flag that starts as "false". The web and Android addresses, pkg, cls and the
 * two counters are all plain strings; nothing in this class parses, validates or links them, so
 * any consistency between them is up to the code that fills and reads the object.
 */
package cn.welravia.wisdom.entity;

import java.io.Serializable;

public class SubMenuItemEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 是否已收藏："true"/"false"，只在界面上使用 */
	public String bIsFav = "false";

	private String item_id;
	private String item_name;
	private String item_type;
	private String item_image_url;
	private String item_desc;
	private String url_wap;
	private String url_android;
	/**
	 * pkg and cls are only stored here; this class never checks that they name anything that
	 * exists.
	 */
	private String pkg;
	private String cls;
	/**
	 * Both counters are strings, so turning them into numbers, and handling empty or non-numeric
	 * text, is left to the caller.
	 */
	private String click_count;
	private String favor_count;

	public String getItem_id() {
		return item_id;
	}

	public void setItem_id(String item_id) {
		this.item_id = item_id;
	}

	public String getItem_name() {
		return item_name;
	}

	public void setItem_name(String item_name) {
		this.item_name = item_name;
	}

	public String getItem_type() {
		return item_type;
	}

	public void setItem_type(String item_type) {
		this.item_type = item_type;
	}

	public String getItem_image_url() {
		return item_image_url;
	}

	public void setItem_image_url(String item_image_url) {
		this.item_image_url = item_image_url;
	}

	public String getItem_desc() {
		return item_desc;
	}

	public void setItem_desc(String item_desc) {
		this.item_desc = item_desc;
	}

	public String getUrl_wap() {
		return url_wap;
	}

	public void setUrl_wap(String url_wap) {
		this.url_wap = url_wap;
	}

	public String getUrl_android() {
		return url_android;
	}

	public void setUrl_android(String url_android) {
		this.url_android = url_android;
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

	public String getClick_count() {
		return click_count;
	}

	public void setClick_count(String click_count) {
		this.click_count = click_count;
	}

	public String getFavor_count() {
		return favor_count;
	}

	public void setFavor_count(String favor_count) {
		this.favor_count = favor_count;
	}

}
