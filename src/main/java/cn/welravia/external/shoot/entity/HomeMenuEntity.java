/*
 * Holds one home-menu entry as a serializable bean: the item's id, name, type, images, description
 * and size, its package, class, scheme and per-platform URL fields, and flags kept as strings.
 * Each entry can carry a list of SubMenuEntity groups, which in turn hold item lists, so the
 * classes form a tree. There is no logic beyond getters and setters, so every value comes back
 * exactly as it was set, including null.
 */
package cn.welravia.external.shoot.entity;

import java.io.Serializable;
import java.util.List;

public class HomeMenuEntity implements Serializable {

	/**
	 * Fixed serial version; changing it makes instances serialized under the old value fail to
	 * deserialize with an InvalidClassException.
	 */
	private static final long serialVersionUID = 1569440374796653947L;
	private String commen_useid;
	/**
	 * Flags such as is_eight_show and is_commen_use are Strings, not booleans, so callers compare
	 * text and must allow for null.
	 */
	private String is_eight_show;
	private String is_commen_use;
	/**
	 * Second-level groups of this entry; null until setSub_menu is called, and the setter keeps
	 * the caller's list reference rather than a copy.
	 */
	private List<SubMenuEntity> sub_menu;
	private String item_type;
	private String url_wap;
	private String item_id;
	private String item_name;
	private String item_image;
	private String item_image_url;
	/**
	 * Starts as the text "-1" instead of null, so an entry whose catalog is never set still
	 * reports "-1".
	 */
	private String app_catalog = "-1"; // 应用目录
	private String pkg;
	private String cls;
	private String scheme_name;
	private String scheme_url;
	private String url_android;
	private String url_iOS;
	private String item_desc;
	private String app_size;
	/**
	 * Starts as the text "false"; being a String, it has to be compared as text, and passing null
	 * to the setter replaces the default with null.
	 */
	private String must_login = "false"; // 是否要登陆, false-不要登录 ，true-要登录

	public String getCommen_useid() {
		return commen_useid;
	}

	public void setCommen_useid(String commen_useid) {
		this.commen_useid = commen_useid;
	}

	public String getIs_eight_show() {
		return is_eight_show;
	}

	public void setIs_eight_show(String is_eight_show) {
		this.is_eight_show = is_eight_show;
	}

	public String getIs_commen_use() {
		return is_commen_use;
	}

	public void setIs_commen_use(String is_commen_use) {
		this.is_commen_use = is_commen_use;
	}

	public List<SubMenuEntity> getSub_menu() {
		return sub_menu;
	}

	public void setSub_menu(List<SubMenuEntity> sub_menu) {
		this.sub_menu = sub_menu;
	}

	public String getItem_type() {
		return item_type;
	}

	public void setItem_type(String item_type) {
		this.item_type = item_type;
	}

	public String getUrl_wap() {
		return url_wap;
	}

	public void setUrl_wap(String url_wap) {
		this.url_wap = url_wap;
	}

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

	public String getItem_image() {
		return item_image;
	}

	public void setItem_image(String item_image) {
		this.item_image = item_image;
	}

	public String getItem_image_url() {
		return item_image_url;
	}

	public void setItem_image_url(String item_image_url) {
		this.item_image_url = item_image_url;
	}

	public String getApp_catalog() {
		return app_catalog;
	}

	public void setApp_catalog(String app_catalog) {
		this.app_catalog = app_catalog;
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

	public String getScheme_name() {
		return scheme_name;
	}

	public void setScheme_name(String scheme_name) {
		this.scheme_name = scheme_name;
	}

	public String getScheme_url() {
		return scheme_url;
	}

	public void setScheme_url(String scheme_url) {
		this.scheme_url = scheme_url;
	}

	public String getUrl_android() {
		return url_android;
	}

	public void setUrl_android(String url_android) {
		this.url_android = url_android;
	}

	public String getUrl_iOS() {
		return url_iOS;
	}

	public void setUrl_iOS(String url_iOS) {
		this.url_iOS = url_iOS;
	}

	public String getItem_desc() {
		return item_desc;
	}

	public void setItem_desc(String item_desc) {
		this.item_desc = item_desc;
	}

	public String getApp_size() {
		return app_size;
	}

	public void setApp_size(String app_size) {
		this.app_size = app_size;
	}

	public String getMust_login() {
		return must_login;
	}

	public void setMust_login(String must_login) {
		this.must_login = must_login;
	}
}
