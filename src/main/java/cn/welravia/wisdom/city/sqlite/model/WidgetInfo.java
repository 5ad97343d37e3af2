/*
 * Holds one home-page widget entry for a first-level menu as three strings that link a menu id to
 * a widget id and a widget type. It is serializable, and its setters accept any value, including
 * null.
 */
package cn.welravia.wisdom.city.sqlite.model;

import java.io.Serializable;

/**
 * 一级菜单的首页小部件（随城市菜单下发）：widgetType 见 WidgetType
 */
public class WidgetInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String menuId;
	private String widgetId;
	/**
	 * Stored as free text; nothing in this class checks the value.
	 */
	private String widgetType;

	public String getMenuId() {
		return menuId;
	}

	public void setMenuId(String menuId) {
		this.menuId = menuId;
	}

	public String getWidgetId() {
		return widgetId;
	}

	public void setWidgetId(String widgetId) {
		this.widgetId = widgetId;
	}

	public String getWidgetType() {
		return widgetType;
	}

	public void setWidgetType(String widgetType) {
		this.widgetType = widgetType;
	}
}
