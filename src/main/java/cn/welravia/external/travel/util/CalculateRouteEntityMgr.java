/*
 * Lazily created single instance holding the last route response and its route list as two
 * separate references; setting one does not change the other.
 */
package cn.welravia.external.travel.util;

import cn.welravia.external.travel.entity.CalculateRouteDataEntity;
import cn.welravia.external.travel.entity.TravelExtCalculateRouteEntity;

import java.util.List;

/**
 * 最近一次取得的路线规划详情
 */
public class CalculateRouteEntityMgr {

	private static CalculateRouteEntityMgr instance;

	private TravelExtCalculateRouteEntity routeData;
	private List<CalculateRouteDataEntity> routeDataList;

	/**
	 * Synchronized so concurrent first calls still create one instance; the setters and getter are
	 * not synchronized.
	 */
	public static synchronized CalculateRouteEntityMgr getInstance() {
		if (instance == null) {
			instance = new CalculateRouteEntityMgr();
		}
		return instance;
	}

	public void setRouteData(TravelExtCalculateRouteEntity routeData) {
		this.routeData = routeData;
	}

	public List<CalculateRouteDataEntity> getRouteDataList() {
		return routeDataList;
	}

	public void setRouteDataList(List<CalculateRouteDataEntity> routeDataList) {
		this.routeDataList = routeDataList;
	}
}
