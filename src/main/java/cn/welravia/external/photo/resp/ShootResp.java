/*
 * Response carrying a list of photo entries, built the same way as QueryShootResp; the list stays
 * null until setList is called.
 */
package cn.welravia.external.photo.resp;

import cn.welravia.external.photo.entity.ShootEntity;
import cn.welravia.wisdom.http.BaseResp;

import java.util.List;

public class ShootResp extends BaseResp {
	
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
