package cn.welravia.wisdom.city.home.datamgr;

import cn.welravia.wisdom.city.home.entity.WeatherEntity;

import java.util.HashMap;
import java.util.Map;

/**
 * 本次运行中已取得的各城市天气
 */
public class WeatherMgr {

	private static final WeatherMgr sInstance = new WeatherMgr();

	private final Map<String, WeatherEntity> mEntities = new HashMap<String, WeatherEntity>();

	private WeatherMgr() {
	}

	public static WeatherMgr getInstance() {
		return sInstance;
	}

	public synchronized WeatherEntity getWeatherEntity(String cityCode) {
		return mEntities.get(cityCode);
	}

	public synchronized void setWeatherEntity(String cityCode, WeatherEntity entity) {
		mEntities.put(cityCode, entity);
	}

	public synchronized void clearWeatherEntity() {
		mEntities.clear();
	}
}
