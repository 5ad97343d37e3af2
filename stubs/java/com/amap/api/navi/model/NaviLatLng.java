/*
 * Stand-in for the old AMap navigation SDK (com.amap.api.navi), which needs Android-only native
 * libraries; the served navi-3dmap no longer has this API. Only the members the app calls: it plans
 * a straight route between the given points and reports it to the listener; it does not navigate.
 */
package com.amap.api.navi.model;

public class NaviLatLng {

	private double latitude;
	private double longitude;

	public NaviLatLng(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}
}
