/*
 * Response whose list holds photo entries; the favourites screen casts the base response's payload
 * to this type and reads getList, which stays null until setList runs.
 */
package cn.welravia.external.photo.resp;

import cn.welravia.external.photo.entity.ShootEntity;
import cn.welravia.wisdom.http.BaseResp;

import java.util.List;

public class QueryShootResp extends BaseResp{
	
	private List<ShootEntity> list;

	
	/**
	 * @return the list			获取的是那个list
	 */
	public List<ShootEntity> getList() {
		return list;
	}

	
	/**
	 * 设置那个list
	 * @param list
	 */
	public void setList(List<ShootEntity> list) {
		this.list = list;
	}
	
}
