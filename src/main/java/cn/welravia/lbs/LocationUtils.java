/*
 * Thin helpers: one gets a network position from NetworkLocation, the other broadcasts a position
 * as Intent extras under the K_ keys.
 */
package cn.welravia.lbs;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;

/**
 * 定位结果的获取与广播
 */
public class LocationUtils {

	public static final String K_LAT = "k_location_lat";
	public static final String K_LNG = "k_location_lng";
	/**
	 * The broadcast uses this key, not NetworkLocation.K_ADDR, which is the key the address is
	 * read from in the location's own extras.
	 */
	public static final String K_ADDR = "k_location_addr";

	/** 基站定位，失败时返回null */
	public static Location getLocationByNetwork(Context context) {
		return NetworkLocation.getLocation(context);
	}

	/** 以action广播经纬度和地址（地址取自location附带的k_address）；没有定位结果时不广播 */
	public static void sendBroadcast(Location location, Context context, String action) {
		if (location == null) {
			return;
		}
		Intent intent = new Intent(action);
		intent.putExtra(K_LAT, location.getLatitude());
		intent.putExtra(K_LNG, location.getLongitude());
		Bundle extras = location.getExtras();
		if (extras != null && extras.getSerializable(NetworkLocation.K_ADDR) != null) {
			// Copied only when present, so receivers must allow for a missing address.
			intent.putExtra(K_ADDR, extras.getSerializable(NetworkLocation.K_ADDR));
		}
		context.sendBroadcast(intent);
	}
}
