/*
 * Process-wide singleton that looks up query-type app info by a key made of city code and menu id
 * joined with a slash.
 */
package cn.welravia.wisdom.city.modular.query;

import cn.welravia.wisdom.city.modular.query.entity.QueryInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * 各城市的查询类应用，按 城市代码/菜单编号 存放
 */
public class QueryInfoDataMgr {

	private static final QueryInfoDataMgr sInstance = new QueryInfoDataMgr();

	private final Map<String, QueryInfo> mQueryInfos = new HashMap<String, QueryInfo>();

	private QueryInfoDataMgr() {
	}

	public static QueryInfoDataMgr getInstance() {
		return sInstance;
	}

	/** 该菜单是查询类应用时返回其信息，否则为 null */
	public QueryInfo getQueryInfo(String cityCode, String menuId) {
		// For example, cityCode "A" and menuId "7" give key "A/7". A key that is not in the map
		// returns null.
		return mQueryInfos.get(cityCode + "/" + menuId);
	}
}
