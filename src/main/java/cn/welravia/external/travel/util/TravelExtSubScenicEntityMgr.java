/*
 * Lazily created single instance with the last sub-scenic response and its list, each set
 * separately and stored by reference.
 */
package cn.welravia.external.travel.util;

import cn.welravia.external.travel.entity.SubScenicDataEntity;
import cn.welravia.external.travel.entity.TravelExtSubScenicEntity;

import java.util.List;

/**
 * 最近一次取得的子景点
 */
public class TravelExtSubScenicEntityMgr {

	private static TravelExtSubScenicEntityMgr instance;

	private TravelExtSubScenicEntity entity;
	private List<SubScenicDataEntity> data;

	/**
	 * Synchronized so the instance is created once.
	 */
	public static synchronized TravelExtSubScenicEntityMgr getInstance() {
		if (instance == null) {
			instance = new TravelExtSubScenicEntityMgr();
		}
		return instance;
	}

	public void setEntity(TravelExtSubScenicEntity entity) {
		this.entity = entity;
	}

	public void setData(List<SubScenicDataEntity> data) {
		this.data = data;
	}
}
