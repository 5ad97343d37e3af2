/*
 * Stand-in for the AMap 3D map SDK (com.amap.api.maps), whose served jar needs Android-only native
 * libraries. Only the members the app calls; it keeps the camera and markers in memory and draws no
 * map.
 */
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

public class AMapUtils {

	/** Great-circle distance in metres. */
	public static float calculateLineDistance(LatLng a, LatLng b) {
		double r = 6371000;
		double dLat = Math.toRadians(b.latitude - a.latitude);
		double dLon = Math.toRadians(b.longitude - a.longitude);
		double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(a.latitude))
				* Math.cos(Math.toRadians(b.latitude)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
		return (float) (2 * r * Math.asin(Math.sqrt(h)));
	}
}
