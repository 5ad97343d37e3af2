/*
 * Immutable serializable menu item: the constructor fixes all five strings and there are only
 * getters, so changing an item means building a new instance.
 */
package cn.welravia.wisdom.entity;

import java.io.Serializable;

/**
 * 首页八宫格菜单项：图片地址及其缓存键（地址的 MD5）
 */
public class EightMenu implements Serializable {

	private static final long serialVersionUID = 1L;

	private String itemId;
	private String itemName;
	private String itemType;
	private String url;
	private String cacheKey;

	/**
	 * Arguments are stored exactly as given, with no checks, so null values are kept and returned
	 * later by the getters.
	 */
	public EightMenu(String itemId, String itemName, String itemType, String url, String cacheKey) {
		this.itemId = itemId;
		this.itemName = itemName;
		this.itemType = itemType;
		this.url = url;
		this.cacheKey = cacheKey;
	}

	public String getItemId() {
		return itemId;
	}

	public String getItemName() {
		return itemName;
	}

	public String getItemType() {
		return itemType;
	}

	public String getUrl() {
		return url;
	}

	public String getCacheKey() {
		return cacheKey;
	}

}
