/*
 * Response type requested by PlaceTask; its city list stays null unless the task parsed a
 * non-empty body from a successful response, so readers should check it before use.
 */
package cn.welravia.external.road.resp;

import cn.welravia.external.road.entity.CityListEntity;
import cn.welravia.wisdom.http.BaseResp;

public class PlaceResp extends BaseResp {
	private CityListEntity cityListEntity;

	/**
	 * 获取
	 */
	public CityListEntity getCityListEntity() {
		return cityListEntity;
	}

	/**
	 * 设置
	 * 
	 * @param cItem
	 *            the cityListEntity to set
	 */
	public void setCityListEntity(CityListEntity cItem) {
		this.cityListEntity = cItem;
	}

}
