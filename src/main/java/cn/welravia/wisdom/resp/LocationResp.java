/*
 * Location request result: LocationReceiver compares getCityEntity's city code with the current
 * one, and a Location field is kept beside it.
 */
package cn.welravia.wisdom.resp;

import android.location.Location;

import cn.welravia.http.BaseResp;
import cn.welravia.wisdom.entity.CityEntity;

public class LocationResp extends BaseResp{
	
	private CityEntity cityEntity;
	
	private Location location;
	
	public CityEntity getCityEntity() {
		return cityEntity;
	}

	public void setCityEntity(CityEntity cityEntity) {
		this.cityEntity = cityEntity;
	}

	public Location getLocation() {
		return location;
	}

	public void setLocation(Location location) {
		this.location = location;
	}

}
