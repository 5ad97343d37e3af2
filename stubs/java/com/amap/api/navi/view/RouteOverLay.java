/*
 * Stand-in for the old AMap navigation SDK (com.amap.api.navi), which needs Android-only native
 * libraries; the served navi-3dmap no longer has this API. Only the members the app calls: it plans
 * a straight route between the given points and reports it to the listener; it does not navigate.
 */
package com.amap.api.navi.view;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.NaviLatLng;

import java.util.ArrayList;
import java.util.List;

/** Shows a planned route as its start and end markers. */
public class RouteOverLay {

	private final AMap map;
	private AMapNaviPath path;
	private final List<Marker> markers = new ArrayList<Marker>();

	public RouteOverLay(AMap map, AMapNaviPath path) {
		this.map = map;
		this.path = path;
	}

	public void setRouteInfo(AMapNaviPath path) {
		this.path = path;
	}

	/**
	 * Draws only the two markers in this stub, unlike the SDK overlay, which also draws the
	 * route's line.
	 */
	public void addToMap() {
		for (Marker m : markers) {
			m.remove();
		}
		markers.clear();
		if (path == null) {
			return;
		}
		markers.add(map.addMarker(new MarkerOptions().position(latLng(path.getStartPoint())).title("起点")));
		markers.add(map.addMarker(new MarkerOptions().position(latLng(path.getEndPoint())).title("终点")));
	}

	private static LatLng latLng(NaviLatLng p) {
		return new LatLng(p.getLatitude(), p.getLongitude());
	}
}
