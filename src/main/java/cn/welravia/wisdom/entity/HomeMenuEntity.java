/*
 * Serializable data holder for one home-menu entry. It holds the entry's id, display name and
 * images, and how to open it: a web URL, a package and class, a scheme, or per-platform download
 * links. It also holds a list of SubMenuEntity groups beneath the entry. Every field is a String,
 * flags included, except the group list. The snake_case accessors only read and write their
 * fields.
 */
package cn.welravia.wisdom.entity;

import java.io.Serializable;
import java.util.List;

public class HomeMenuEntity implements Serializable{
	
	/**
	 * Changing this value makes earlier serialized instances fail to deserialize.
	 */
	private static final long serialVersionUID = 1569440374796653947L;
	/**
	 * The flags below are held as strings; this class puts no limits on their values.
	 */
	private String commen_useid;
	private String is_eight_show;
	private String is_commen_use;//常用应用

	private String item_type;
	/**
	 * Defaults to "-1", so the getter returns null only after a setter has passed null.
	 */
	private String app_catalog = "-1";//应用分类
	/**
	 * Defaults to the text "false", so readers compare strings rather than booleans.
	 */
	private String must_login = "false";//是否必须登录
	private String item_id;
	private String item_name;
	private String item_image;
	private String item_image_url;

	private String url_wap;
	private String pkg;
	private String cls;
	private String scheme_name;
	private String scheme_url;
	private String url_android;
	private String url_iOS;
	private String item_desc;
	private String app_size;
	
	/**
	 * Null until set. MenuMgr.getSubMenuEntityList returns this list from the first home entry
	 * without changes.
	 */
	private List<SubMenuEntity> sub_menu;

	public String getCommen_useid() {
		return commen_useid;
	}

	public void setCommen_useid(String commenUseid) {
		commen_useid = commenUseid;
	}

	public String getIs_eight_show() {
		return is_eight_show;
	}

	public void setIs_eight_show(String isEightShow) {
		is_eight_show = isEightShow;
	}

	public String getIs_commen_use() {
		return is_commen_use;
	}

	public void setIs_commen_use(String isCommenUse) {
		is_commen_use = isCommenUse;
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
