/*
 * Eager singleton that holds the located city in memory only, so it is empty after a restart until
 * a new location result arrives; setting it notifies DataManager's observers.
 */
package cn.welravia.wisdom.city.changecity.location;

import cn.welravia.wisdom.base.DataManager;
import cn.welravia.wisdom.city.entity.CityEntity;

/**
 * 定位城市：定位结果变化时通知观察者（城市选择页把定位城市放在列表最前）
 */
public class LocationInfoMgr extends DataManager {

	private static LocationInfoMgr mInstance = new LocationInfoMgr();

	private CityEntity mCityEntity;

	private LocationInfoMgr() {
	}

	public static LocationInfoMgr getInstance() {
		return mInstance;
	}

	public CityEntity getCityEntity() {
		return mCityEntity;
	}

	/** 保存定位城市（null 表示定位失败）并通知观察者 */
	public void setCityEntity(CityEntity entity) {
		mCityEntity = entity;
		// Observers are notified even for null, so they also hear about a failed location.
		notifyDataSetChanged();
	}
}
