/*
 * Serializable pair of city code and menu id that describes one query-type app, with no checks on
 * either field.
 */
package cn.welravia.wisdom.city.modular.query.entity;

import java.io.Serializable;

/**
 * 查询类应用（在首页格子上带"应用"角标）
 */
public class QueryInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String cityCode;
	private String menuId;

	public String getCityCode() {
		return cityCode;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	public String getMenuId() {
		return menuId;
	}

	public void setMenuId(String menuId) {
		this.menuId = menuId;
	}
}
