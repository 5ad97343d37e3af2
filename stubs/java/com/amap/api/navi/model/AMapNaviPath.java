/*
 * Stand-in for the old AMap navigation SDK (com.amap.api.navi), which needs Android-only native
 * libraries; the served navi-3dmap no longer has this API. Only the members the app calls: it plans
 * a straight route between the given points and reports it to the listener; it does not navigate.
 */
package com.amap.api.navi.model;

public class AMapNaviPath {

	private final NaviLatLng start;
	private final NaviLatLng end;
	private final int strategy;

	public AMapNaviPath(NaviLatLng start, NaviLatLng end, int strategy) {
		this.start = start;
		this.end = end;
		this.strategy = strategy;
	}

	public NaviLatLng getStartPoint() {
		return start;
	}

	public NaviLatLng getEndPoint() {
		return end;
	}

	public int getStrategy() {
		return strategy;
	}
}
