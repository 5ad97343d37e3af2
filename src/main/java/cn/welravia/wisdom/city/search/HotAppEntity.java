/*
 * Holds the list of hot app search words; the list starts empty rather than null, but setItem_list
 * can replace it with null.
 */
package cn.welravia.wisdom.city.search;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 应用热门搜索词列表
 */
public class HotAppEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<AppHotWordEntity> item_list = new ArrayList<AppHotWordEntity>();

	public List<AppHotWordEntity> getItem_list() {
		return item_list;
	}

	public void setItem_list(List<AppHotWordEntity> item_list) {
		this.item_list = item_list;
	}
}
