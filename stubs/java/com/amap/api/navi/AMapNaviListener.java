/*
 * Stand-in for the old AMap navigation SDK (com.amap.api.navi), which needs Android-only native
 * libraries; the served navi-3dmap no longer has this API. Only the members the app calls: it plans
 * a straight route between the given points and reports it to the listener; it does not navigate.
 */
package com.amap.api.navi;

import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.AMapNaviInfo;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.NaviInfo;
import com.autonavi.tbt.TrafficFacilityInfo;

public interface AMapNaviListener {

	void onInitNaviFailure();

	void onInitNaviSuccess();

	void onStartNavi(int type);

	void onTrafficStatusUpdate();

	void onLocationChange(AMapNaviLocation location);

	void onGetNavigationText(int type, String text);

	void onEndEmulatorNavi();

	void onArriveDestination();

	void onCalculateRouteSuccess();

	void onCalculateRouteFailure(int errorCode);

	void onReCalculateRouteForYaw();

	void onReCalculateRouteForTrafficJam();

	void onArrivedWayPoint(int wayId);

	void onGpsOpenStatus(boolean enabled);

	void onNaviInfoUpdated(AMapNaviInfo info);

	void onNaviInfoUpdate(NaviInfo info);

	void OnUpdateTrafficFacility(TrafficFacilityInfo info);

	void showCross(AMapNaviCross cross);

	void hideCross();

	void showLaneInfo(AMapLaneInfo[] laneInfos, byte[] laneBackgroundInfo, byte[] laneRecommendedInfo);

	void hideLaneInfo();
}
