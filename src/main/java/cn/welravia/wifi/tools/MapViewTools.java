/*
 * Measures the distance in meters between two latitude/longitude points with
 * Location.distanceBetween and returns the first slot of its result array.
 */
package cn.welravia.wifi.tools;

import android.location.Location;

/**
 * 地图相关工具
 */
public class MapViewTools {

	/**
	 * 计算两个点之间的距离（米）
	 */
	public static double getDistance(Double startLat, Double startLng,
			Double endLat, Double endLng) {
		float[] results = new float[1];
		Location.distanceBetween(startLat, startLng, endLat, endLng, results);
		return results[0];
	}
}
