package cn.welravia.wisdom.city.home.datamgr;

import cn.welravia.wisdom.city.home.entity.AdvertisingEntity;

import java.util.HashMap;
import java.util.Map;

/**
 * 本次运行中已取得的各城市首页广告
 */
public class AdvertisingMgr {

	private static final AdvertisingMgr sInstance = new AdvertisingMgr();

	private final Map<String, AdvertisingEntity> mEntities = new HashMap<String, AdvertisingEntity>();

	private AdvertisingMgr() {
	}

	public static AdvertisingMgr getInstance() {
		return sInstance;
	}

	public synchronized AdvertisingEntity getAdvertisingEntity(String cityCode) {
		return mEntities.get(cityCode);
	}

	public synchronized void setAdvertisingEntity(String cityCode, AdvertisingEntity entity) {
		mEntities.put(cityCode, entity);
	}

	public synchronized void clearAdvertisingEntity() {
		mEntities.clear();
	}
}
