/*
 * Lazily created single instance that keeps the last scenic details response split into its parts:
 * the details list, the area, the GlobalEyeEntity and the related areas. Each part has its own
 * setter that replaces only that reference, so a caller storing a new response must set every part
 * or old parts remain.
 */
package cn.welravia.external.travel.util;

import cn.welravia.external.travel.entity.RelatedScenicAreasDataEntity;
import cn.welravia.external.travel.entity.ScenicAreaDataEntity;
import cn.welravia.external.travel.entity.TravelExtScenicDetailsEntity;

import com.welravia.surfingscene.entity.GlobalEyeEntity;

import java.util.List;

/**
 * 最近一次取得的景点详情：景区、相关景点、小蜜蜂视频
 */
public class TravelExtScenicDetailsEntityMgr {

	private static TravelExtScenicDetailsEntityMgr instance;

	private List<TravelExtScenicDetailsEntity.DataEntity> dataEntityList;
	private ScenicAreaDataEntity saDataEntity;
	private GlobalEyeEntity geEntity;
	private List<RelatedScenicAreasDataEntity> rsaDataEntityList;

	/**
	 * Synchronized only at creation; the setters themselves take no lock.
	 */
	public static synchronized TravelExtScenicDetailsEntityMgr getInstance() {
		if (instance == null) {
			instance = new TravelExtScenicDetailsEntityMgr();
		}
		return instance;
	}

	/**
	 * Stores the caller's list reference; later changes to that list show here.
	 */
	public void setDataEntityList(List<TravelExtScenicDetailsEntity.DataEntity> dataEntityList) {
		this.dataEntityList = dataEntityList;
	}

	public void setSaDataEntity(ScenicAreaDataEntity saDataEntity) {
		this.saDataEntity = saDataEntity;
	}

	public void setGeEntity(GlobalEyeEntity geEntity) {
		this.geEntity = geEntity;
	}

	public void setRsaDataEntityList(List<RelatedScenicAreasDataEntity> rsaDataEntityList) {
		this.rsaDataEntityList = rsaDataEntityList;
	}
}
