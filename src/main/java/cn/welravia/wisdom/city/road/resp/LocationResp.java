/*
 * Response object carrying a location result: the city area entity matched for it and the raw
 * AMapLocation fix. Both are plain holder fields with no checks, so either stays null until its
 * setter is called.
 */
package cn.welravia.wisdom.city.road.resp;

import cn.welravia.wisdom.city.road.entity.CityListEntityResp.CityEntity;
import cn.welravia.wisdom.http.BaseResp;

import com.amap.api.location.AMapLocation;

public class LocationResp extends BaseResp {

	private CityEntity cityEntity;

	private AMapLocation location;

	/**
	 * 获取区域信息
	 * 
	 * @return
	 */
	public CityEntity getCityEntity() {
		return cityEntity;
	}

	/**
	 * 设置区域信息
	 * 
	 * @param pCityEntity
	 */
	public void setCityEntity(CityEntity pCityEntity) {
		cityEntity = pCityEntity;
	}

	/**
	 * 获取定位信息
	 * 
	 * @return
	 */
	public AMapLocation getLocation() {
		return location;
	}

	/**
	 * 设置定位信息
	 * 
	 * @param pLocation
	 */
	public void setLocation(AMapLocation pLocation) {
		location = pLocation;
	}

}
