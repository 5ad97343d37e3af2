/*
 * Response holding a list of SubMenuItemEntity, the item type SearchListResp also uses, under the
 * name list.
 */
package cn.welravia.wisdom.resp;

import cn.welravia.http.BaseResp;
import cn.welravia.wisdom.entity.SubMenuItemEntity;

import java.util.List;

public class RankResp extends BaseResp{
	
	private List<SubMenuItemEntity> list;

	public List<SubMenuItemEntity> getList() {
		return list;
	}

	public void setList(List<SubMenuItemEntity> list) {
		this.list = list;
	}

}
