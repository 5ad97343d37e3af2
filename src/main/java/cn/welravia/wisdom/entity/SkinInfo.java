/*
 * Serializable description of one theme: id, name, icon address, pageSize and download address,
 * all kept as strings with plain getters and setters.
 */
package cn.welravia.wisdom.entity;

import java.io.Serializable;

public class SkinInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String themeId;
	private String themeName;
	private String iconUrl;
	/**
	 * Held as a string rather than a number, so callers must parse it themselves and handle
	 * non-numeric text.
	 */
	private String pageSize;
	private String downloadUrl;

	public String getThemeId() {
		return themeId;
	}

	public void setThemeId(String themeId) {
		this.themeId = themeId;
	}

	public String getThemeName() {
		return themeName;
	}

	public void setThemeName(String themeName) {
		this.themeName = themeName;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public String getPageSize() {
		return pageSize;
	}

	public void setPageSize(String pageSize) {
		this.pageSize = pageSize;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

}
