/*
 * Lazily created single instance keeping the last nearby-area response and a separately set list;
 * each setter replaces its reference without copying.
 */
package cn.welravia.external.travel.util;

import cn.welravia.external.travel.entity.ScenicAreaDataEntity;
import cn.welravia.external.travel.entity.TravelExtNearScenicAreaEntity;

import java.util.List;

/**
 * 最近一次取得的附近景区
 */
public class TravelExtNearScenicAreaEntityMgr {

	private static TravelExtNearScenicAreaEntityMgr instance;

	private TravelExtNearScenicAreaEntity tensaEntity;
	private List<ScenicAreaDataEntity> dataList;

	/**
	 * Synchronized so only one instance is ever created; the other methods are not.
	 */
	public static synchronized TravelExtNearScenicAreaEntityMgr getInstance() {
		if (instance == null) {
			instance = new TravelExtNearScenicAreaEntityMgr();
		}
		return instance;
	}

	public void setTensaEntity(TravelExtNearScenicAreaEntity tensaEntity) {
		this.tensaEntity = tensaEntity;
	}

	public List<ScenicAreaDataEntity> getDataList() {
		return dataList;
	}

	public void setDataList(List<ScenicAreaDataEntity> dataList) {
		this.dataList = dataList;
	}
}
