/*
 * Caches the user's saved payment accounts (AppEntity) per city in one process-wide instance,
 * split into water, electric and coal maps by app_type. The public refresh clears and then merges
 * a fetched list; removeOne, clear and clearAll edit the cache; getApps and getWaterCoalByAppType
 * read it. None of these methods notify on their own, so dataChange forwards to the inherited
 * notifyDataSetChanged when a caller chooses to. cityCode and userId are only stored for callers.
 */
package cn.welravia.external.watercoal.datamgr;

import android.content.Context;

import cn.welravia.external.watercoal.entity.AppEntity;
import cn.welravia.wisdom.base.DataManager;
import cn.welravia.wisdom.tools.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WcDataMgr extends DataManager {

	/**
	 * Keyed by city code, each value holds that city's accounts of one type; readers may receive
	 * these lists themselves, so edits made in place are visible to them.
	 */
	private Map<String, List<AppEntity>> mWaterInfoMaps = new HashMap<String, List<AppEntity>>();
	private Map<String, List<AppEntity>> mCoalInfoMaps = new HashMap<String, List<AppEntity>>();
	private Map<String, List<AppEntity>> mElectricInfoMaps = new HashMap<String, List<AppEntity>>();

	// 缓存本地账户中访问的cityCode
	private String cityCode;
	private String userId;
	/** 上下文引用 */
	private Context mContext;

	/** 静态实例 */
	private static WcDataMgr wcDataMgr;
	/** 同步对象 */
	private static Object syncObject = new Object();

	/**
	 * 构造函数
	 * 
	 * @param context
	 */
	private WcDataMgr(Context context) {
		mContext = context;
	}

	/**
	 * 单例
	 * 
	 * @param context
	 * @return WcDataMgr
	 */
	public static WcDataMgr newInstance(Context context) {
		// Creates the instance lazily under syncObject; only the first caller's Context is kept.
		synchronized (syncObject) {
			if (wcDataMgr == null) {
				wcDataMgr = new WcDataMgr(context);
			}
			return wcDataMgr;
		}
	}

	/**
	 * 数据变化
	 * 
	 * @return void
	 */
	public void dataChange() {
		notifyDataSetChanged();
	}

	/**
	 * 数据刷新
	 * 
	 * @param cityCode
	 * @param list
	 * @return void
	 */
	private void refresh(String cityCode, List<AppEntity> list) {
		// A non-empty list is split by app_type, and each non-empty group replaces that type's
		// list. A list with one coal account replaces coal and keeps water and electric, and other
		// app_type values are dropped.
		if (list != null && list.size() > 0) {
			List<AppEntity> waters = new ArrayList<AppEntity>();
			List<AppEntity> electric = new ArrayList<AppEntity>();
			List<AppEntity> coal = new ArrayList<AppEntity>();
			for (AppEntity wcInfo : list) {
				if (WcConfigMgr.CONFIG_WATER.equals(wcInfo.getApp_type())) {
					waters.add(wcInfo);
				} else if (WcConfigMgr.CONFIG_ELECTRIC.equals(wcInfo
						.getApp_type())) {
					electric.add(wcInfo);
				} else if (WcConfigMgr.CONFIG_COAL.equals(wcInfo.getApp_type())) {
					coal.add(wcInfo);
				}
			}
			if (!waters.isEmpty()) {
				mWaterInfoMaps.remove(cityCode);
				mWaterInfoMaps.put(cityCode, waters);
			}
			if (!electric.isEmpty()) {
				mElectricInfoMaps.remove(cityCode);
				mElectricInfoMaps.put(cityCode, electric);
			}
			if (!coal.isEmpty()) {
				mCoalInfoMaps.remove(cityCode);
				mCoalInfoMaps.put(cityCode, coal);
			}
		} else {
			// A null or empty list removes all three types for the city.
			clearAll(cityCode);
		}
	}

	/**
	 * 添加数据
	 * 
	 * @param list
	 * @return void
	 */
	public void refresh(String cityCode, String type, List<AppEntity> list) {
		// Clearing the requested type first makes an empty result for that type actually remove
		// it; other types in the list are still merged. Without a type the list is all the
		// user's accounts, so it replaces the whole city.
		if (type == null) {
			clearAll(cityCode);
		}
		// A null type matches no code here, so nothing extra is cleared. Because an empty list
		// reaches clearAll in the private refresh, refresh(city, "0", empty) removes all three
		// types, not just water.
		clear(cityCode, type);
		refresh(cityCode, list);
	}

	/**
	 * 清除数据
	 * 
	 * @return void
	 */
	public void clear(String cityCode, String type) {
		// A null or unknown type removes nothing.
		if (WcConfigMgr.CONFIG_WATER.equals(type)) {
			mWaterInfoMaps.remove(cityCode);
		} else if (WcConfigMgr.CONFIG_ELECTRIC.equals(type)) {
			mElectricInfoMaps.remove(cityCode);
		} else if (WcConfigMgr.CONFIG_COAL.equals(type)) {
			mCoalInfoMaps.remove(cityCode);
		}
	}

	/**
	 * 删除一个
	 * 
	 * @param appEntity
	 * @return void
	 */
	public void removeOne(String cityCode, AppEntity appEntity) {
		// A null entity, an unknown type or a city with no list of that type leaves the cache
		// unchanged.
		if (appEntity != null) {
			String type = appEntity.getApp_type();
			if (WcConfigMgr.CONFIG_WATER.equals(type)) {
				List<AppEntity> list = mWaterInfoMaps.get(cityCode);
				this.removeOne(list, appEntity);
			} else if (WcConfigMgr.CONFIG_ELECTRIC.equals(type)) {
				List<AppEntity> list = mElectricInfoMaps.get(cityCode);
				this.removeOne(list, appEntity);
			} else if (WcConfigMgr.CONFIG_COAL.equals(type)) {
				List<AppEntity> list = mCoalInfoMaps.get(cityCode);
				this.removeOne(list, appEntity);
			}
		}
	}

	/**
	 * 删除一个
	 * 
	 * @param list
	 * @param appEntity
	 * @return List<AppEntity>
	 */
	private List<AppEntity> removeOne(List<AppEntity> list, AppEntity appEntity) {
		if (list != null) {
			// List.remove drops only the first element equal to appEntity by its equals method,
			// and it edits the cached list in place.
			list.remove(appEntity);
		}
		return list;
	}

	/**
	 * 清空所有数据
	 * 
	 * @return void
	 */
	public void clearAll(String cityCode) {
		// Takes the same lock as newInstance; the other readers and writers here do not lock.
		synchronized (syncObject) {
			mCoalInfoMaps.remove(cityCode);
			mWaterInfoMaps.remove(cityCode);
			mElectricInfoMaps.remove(cityCode);
		}
	}

	/**
	 * 判断账户已存在
	 * 
	 * @param appType
	 * @return boolean
	 */
	public boolean isExist(String cityCode, String appType) {
		// Returns true if any cached account for the city has this app_type; because the maps are
		// split by type, a value such as "1" can only match the electric list.
		if (StringUtil.isEmpty(appType) || StringUtil.isEmpty(cityCode)) {
			return false;
		}
		List<AppEntity> mWaters = mWaterInfoMaps.get(cityCode);
		if (mWaters != null) {
			for (AppEntity app : mWaters) {
				if (appType.equals(app.getApp_type())) {
					return true;
				}
			}
		}
		List<AppEntity> mCoals = mCoalInfoMaps.get(cityCode);
		if (mCoals != null) {
			for (AppEntity app : mCoals) {
				if (appType.equals(app.getApp_type())) {
					return true;
				}
			}
		}

		List<AppEntity> mElectric = mElectricInfoMaps.get(cityCode);
		if (mElectric != null) {
			for (AppEntity app : mElectric) {
				if (appType.equals(app.getApp_type())) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * 返回所有的缴费账户
	 * 
	 * @return List<AppEntity>
	 */
	public List<AppEntity> getApps(String cityCode) {
		// Builds a new list, so callers may change it without touching the cache; an empty
		// cityCode gives an empty list.
		List<AppEntity> mAppEntityList = new ArrayList<AppEntity>();
		if (!StringUtil.isEmpty(cityCode)) {
			List<AppEntity> waters = mWaterInfoMaps.get(cityCode);
			if (!mWaterInfoMaps.isEmpty() && waters != null
					&& !waters.isEmpty()) {
				mAppEntityList.addAll(mWaterInfoMaps.get(cityCode));
			}

			List<AppEntity> coals = mCoalInfoMaps.get(cityCode);
			if (!mCoalInfoMaps.isEmpty() && coals != null && !coals.isEmpty()) {
				mAppEntityList.addAll(mCoalInfoMaps.get(cityCode));
			}

			List<AppEntity> electrics = mElectricInfoMaps.get(cityCode);
			if (!mElectricInfoMaps.isEmpty() && electrics != null
					&& !electrics.isEmpty()) {
				mAppEntityList.addAll(mElectricInfoMaps.get(cityCode));
			}
			// 按类型排序
			if (!mAppEntityList.isEmpty()) {
				// Orders by the app_type string, so accounts added as water, coal, electric come
				// back as "0" water, "1" electric, "2" coal.
				Collections.sort(mAppEntityList, new Comparator<AppEntity>() {
					@Override
					public int compare(AppEntity o1, AppEntity o2) {
						// Equal types compare as 0; the stable sort keeps element order within a
						// type.
						return o1.getApp_type().compareTo(o2.getApp_type());
					}
				});
			}
		}
		return mAppEntityList;
	}

	/**
	 * 获取电，水，煤账户
	 * 
	 * @param appType
	 * @return List<AppEntity>
	 */
	public List<AppEntity> getWaterCoalByAppType(String cityCode, String appType) {
		// Returns the cached list itself when one exists; otherwise returns the immutable
		// Collections.emptyList, on which add throws UnsupportedOperationException. An unknown
		// appType also gets the empty list.
		if (WcConfigMgr.CONFIG_WATER.equals(appType)) {
			if (!mWaterInfoMaps.isEmpty()) {
				List<AppEntity> list = mWaterInfoMaps.get(cityCode);
				if (list != null) {
					return list;
				}
			}
		} else if (WcConfigMgr.CONFIG_ELECTRIC.equals(appType)) {
			if (!mElectricInfoMaps.isEmpty()) {
				List<AppEntity> list = mElectricInfoMaps.get(cityCode);
				if (list != null) {
					return list;
				}
			}
		} else if (WcConfigMgr.CONFIG_COAL.equals(appType)) {
			if (!mCoalInfoMaps.isEmpty()) {
				List<AppEntity> list = mCoalInfoMaps.get(cityCode);
				if (list != null) {
					return list;
				}
			}
		}

		return Collections.emptyList();
	}

	/**
	 * Only stores the value; the other methods take cityCode as an argument and never read this
	 * field.
	 */
	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getCityCode() {
		return cityCode;
	}
}
