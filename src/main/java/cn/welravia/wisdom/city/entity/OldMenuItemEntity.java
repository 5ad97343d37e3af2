package cn.welravia.wisdom.city.entity;

import java.io.Serializable;

/**
 * 旧版菜单项：搜索结果中的应用名称
 */
public class OldMenuItemEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private String item_name;

	public String getItem_name() {
		return item_name;
	}

	public void setItem_name(String item_name) {
		this.item_name = item_name;
	}
}
