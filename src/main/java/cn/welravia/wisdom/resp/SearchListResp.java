/*
 * Search result list of SubMenuItemEntity, kept in a package-private field named item_list, with
 * an explicit no-argument constructor that does nothing.
 */
package cn.welravia.wisdom.resp;

import cn.welravia.http.BaseResp;
import cn.welravia.wisdom.entity.SubMenuItemEntity;

import java.util.List;

public class SearchListResp extends BaseResp{
	List<SubMenuItemEntity> item_list;

	public SearchListResp() {
	}

	public List<SubMenuItemEntity> getItem_list() {
		return item_list;
	}

	public void setItem_list(List<SubMenuItemEntity> item_list) {
		this.item_list = item_list;
	}

}
