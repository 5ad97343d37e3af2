/*
 * Response model listing the menus to which a linked account can be added, as a data list of
 * RelevanceAdd entries with the menu's itemId, display name and icon. Unlike the other entities
 * here, the inner class has setters, so entries can be built or edited in code as well as filled
 * from JSON.
 */
package cn.welravia.wisdom.city.personcenter.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 可添加关联的菜单列表
 */
public class RelevanceAddEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Null when the response carries no data field.
	 */
	private List<RelevanceAdd> data;

	public List<RelevanceAdd> getData() {
		return data;
	}

	/**
	 * 可添加关联的菜单
	 */
	public static class RelevanceAdd implements Serializable {

		private static final long serialVersionUID = 1L;

		private int itemId;
		private String appMenuName;
		private String appMenuV6Icon;

		public int getItemId() {
			return itemId;
		}

		public void setItemId(int itemId) {
			this.itemId = itemId;
		}

		public String getAppMenuName() {
			return appMenuName;
		}

		public void setAppMenuName(String appMenuName) {
			this.appMenuName = appMenuName;
		}

		public String getAppMenuV6Icon() {
			return appMenuV6Icon;
		}

		public void setAppMenuV6Icon(String appMenuV6Icon) {
			this.appMenuV6Icon = appMenuV6Icon;
		}
	}
}
