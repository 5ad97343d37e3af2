/*
 * Serializable bean for one advertising entry: display content, an app link, a package and class,
 * an official title and link, and an item type, all held as plain strings.
 */
package cn.welravia.wisdom.entity;

import java.io.Serializable;

public class Advertising implements Serializable {

	private static final long serialVersionUID = 1L;

	private String content;
	/**
	 * The underscore names carry through to the accessors, such as getApp_link, so property-based
	 * mapping uses app_link, official_title, official_link and item_type as written.
	 */
	private String app_link;
	/**
	 * cls and pkg are separate strings; nothing here checks that they name an existing app or
	 * class.
	 */
	private String cls;
	private String pkg;
	private String official_title;
	private String official_link;
	private String item_type;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getApp_link() {
		return app_link;
	}

	public void setApp_link(String app_link) {
		this.app_link = app_link;
	}

	public String getCls() {
		return cls;
	}

	public void setCls(String cls) {
		this.cls = cls;
	}

	public String getPkg() {
		return pkg;
	}

	public void setPkg(String pkg) {
		this.pkg = pkg;
	}

	public String getOfficial_title() {
		return official_title;
	}

	public void setOfficial_title(String official_title) {
		this.official_title = official_title;
	}

	public String getOfficial_link() {
		return official_link;
	}

	public void setOfficial_link(String official_link) {
		this.official_link = official_link;
	}

	public String getItem_type() {
		return item_type;
	}

	public void setItem_type(String item_type) {
		this.item_type = item_type;
	}

}
