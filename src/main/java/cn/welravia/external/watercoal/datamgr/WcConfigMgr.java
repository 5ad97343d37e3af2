/*
 * Caches per-city payment configuration entries (WcInfo) in one process-wide instance, split into
 * water, electric and coal maps by each entry's app_type. refresh sorts a fetched batch into the
 * three maps. getWcConfig returns one type's list for a city, and getWcInfoById searches all three
 * maps for an app id. Nothing can be read for a city until refresh has run for it, and nothing
 * here ever clears the cache.
 */
package cn.welravia.external.watercoal.datamgr;

import android.content.Context;

import cn.welravia.external.watercoal.entity.WcInfo;
import cn.welravia.wisdom.base.DataManager;
import cn.welravia.wisdom.tools.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WcConfigMgr extends DataManager {

	/**
	 * 水 电 煤类型
	 */
	public final static String CONFIG_WATER = "0";
	public final static String CONFIG_ELECTRIC = "1";
	public final static String CONFIG_COAL = "2";

	/**
	 * Keyed by city code, each list holds entries of one type only; a city gets no key until a
	 * refresh batch contains at least one entry of that type.
	 */
	private Map<String, List<WcInfo>> mWaterInfoMaps = new HashMap<String, List<WcInfo>>();
	private Map<String, List<WcInfo>> mCoalInfoMaps = new HashMap<String, List<WcInfo>>();
	private Map<String, List<WcInfo>> mElectricInfoMaps = new HashMap<String, List<WcInfo>>();

	private Context mContext;
	private static WcConfigMgr wcConfigMgr;
	private static Object syncObject = new Object();

	private WcConfigMgr(Context context) {
		mContext = context;
	}

	/**
	 * Creates the instance on the first call under syncObject; the Context of that first call is
	 * kept and later ones are ignored.
	 */
	public static WcConfigMgr newInstance(Context context) {
		synchronized (syncObject) {
			if (wcConfigMgr == null) {
				wcConfigMgr = new WcConfigMgr(context);
			}
			return wcConfigMgr;
		}
	}

	/**
	 * 数据刷新
	 * 
	 * @param cityCode
	 * @param mWcInfoList
	 */
	public void refresh(String cityCode, List<WcInfo> mWcInfoList) {
		if (mWcInfoList != null && mWcInfoList.size() > 0) {
			List<WcInfo> waters = new ArrayList<WcInfo>();
			List<WcInfo> electric = new ArrayList<WcInfo>();
			List<WcInfo> coal = new ArrayList<WcInfo>();
			// Entries whose app_type is none of the three codes, including null, are dropped.
			for (WcInfo wcInfo : mWcInfoList) {
				if (CONFIG_WATER.equals(wcInfo.getApp_type())) {
					waters.add(wcInfo);
				} else if (CONFIG_ELECTRIC.equals(wcInfo.getApp_type())) {
					electric.add(wcInfo);
				} else if (CONFIG_COAL.equals(wcInfo.getApp_type())) {
					coal.add(wcInfo);
				}
			}
			// A type's list is replaced only when the batch has entries of that type; a batch of
			// two water entries replaces water and leaves the city's old electric and coal lists
			// in place.
			if (!waters.isEmpty()) {
				mWaterInfoMaps.put(cityCode, waters);
			}
			if (!electric.isEmpty()) {
				mElectricInfoMaps.put(cityCode, electric);
			}
			if (!coal.isEmpty()) {
				mCoalInfoMaps.put(cityCode, coal);
			}
		}
	}

	/**
	 * 获取煤配置
	 * 
	 * @return
	 */
	private List<WcInfo> getCoalApps(String cityCode) {
		// An empty cityCode yields an empty list, while a city never refreshed for coal yields
		// null from the map, so callers must handle both.
		if (!StringUtil.isEmpty(cityCode) && mCoalInfoMaps != null) {
			return mCoalInfoMaps.get(cityCode);
		}
		return Collections.emptyList();
	}

	/**
	 * 根据类型，获取相应的缴费信息
	 * 
	 * @param wcType "0" 水,"1" 电,"2" 煤
	 * @return
	 */
	public List<WcInfo> getWcConfig(String cityCode, String wcType) {
		// Goes through the singleton, which is this same object once created; an unknown wcType
		// returns null.
		List<WcInfo> info = null;
		if (CONFIG_WATER.equals(wcType)) {
			info = WcConfigMgr.newInstance(mContext).getWaterApps(cityCode);
		} else if (CONFIG_ELECTRIC.equals(wcType)) {
			info = WcConfigMgr.newInstance(mContext).getElectricApps(cityCode);
		} else if (CONFIG_COAL.equals(wcType)) {
			info = WcConfigMgr.newInstance(mContext).getCoalApps(cityCode);
		}
		return info;
	}

	/**
	 * 获取水配置
	 * 
	 * @return
	 */
	private List<WcInfo> getWaterApps(String cityCode) {
		if (!StringUtil.isEmpty(cityCode) && mWaterInfoMaps != null) {
			return mWaterInfoMaps.get(cityCode);
		}
		return Collections.emptyList();
	}

	/**
	 * 获取电配置
	 * 
	 * @return
	 */
	private List<WcInfo> getElectricApps(String cityCode) {
		if (!StringUtil.isEmpty(cityCode) && mElectricInfoMaps != null) {
			return mElectricInfoMaps.get(cityCode);
		}
		return Collections.emptyList();
	}

	/**
	 * 根据id获取缴费电
	 * 
	 * @param id
	 * @return
	 */
	private WcInfo getElectricById(String cityCode, String id) {
		if (StringUtil.isEmpty(id)) {
			return null;
		}
		WcInfo info = null;
		List<WcInfo> list = getElectricApps(cityCode);
		if (list != null && list.size() > 0) {
			// Linear scan that returns the first entry whose app_id equals id, or null if none
			// does.
			for (int i = 0; i < list.size(); i++) {
				if (id.equals(list.get(i).getApp_id())) {
					info = list.get(i);
					break;
				}
			}
		}
		return info;
	}

	/**
	 * 根据id获取水
	 * 
	 * @param id
	 * @return
	 */
	private WcInfo getWaterById(String cityCode, String id) {
		if (StringUtil.isEmpty(id)) {
			return null;
		}
		WcInfo info = null;
		List<WcInfo> list = getWaterApps(cityCode);
		if (list != null && list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				if (id.equals(list.get(i).getApp_id())) {
					info = list.get(i);
					break;
				}
			}
		}
		return info;
	}

	/**
	 * 根据id获取煤
	 * 
	 * @param id
	 * @return
	 */
	private WcInfo getCoalById(String cityCode, String id) {
		if (StringUtil.isEmpty(id)) {
			return null;
		}
		WcInfo info = null;
		List<WcInfo> list = getCoalApps(cityCode);
		if (list != null && list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				if (id.equals(list.get(i).getApp_id())) {
					info = list.get(i);
					break;
				}
			}
		}
		return info;
	}

	/**
	 * 根据id获取缴费电/水/煤
	 * 
	 * @param id
	 * @return
	 */
	public WcInfo getWcInfoById(String cityCode, String id) {
		// Searches coal, then water, then electric, so if one id appears under two types, coal
		// wins over water and water wins over electric.
		WcInfo info = null;
		info = getCoalById(cityCode, id);
		if (info == null) {
			info = getWaterById(cityCode, id);
		}
		if (info == null) {
			info = getElectricById(cityCode, id);
		}
		return info;
	}
}
