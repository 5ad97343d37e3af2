/*
 * Static helpers that store the latest latitude, longitude and city name as preference strings
 * under fixed keys; LocationBo writes them after a successful location.
 */
package cn.welravia.wisdom.city.changecity.location;

import android.content.Context;

import cn.welravia.wisdom.tools.SharedPreferencesUtil;

/**
 * 最近一次定位的经纬度和城市名（保存在偏好中）
 */
public class LocationUtil {

	private static final String K_LATITUDE = "k_location_latitude";
	private static final String K_LONGITUDE = "k_location_longitude";
	private static final String K_CITY_NAME = "k_location_city_name";

	/** 纬度；没有定位过时为空串 */
	public static String getLatitude(Context context) {
		return SharedPreferencesUtil.getValue(context, K_LATITUDE);
	}

	/** 经度；没有定位过时为空串 */
	public static String getLongitude(Context context) {
		return SharedPreferencesUtil.getValue(context, K_LONGITUDE);
	}

	/**
	 * Values are stored exactly as given; no number format is checked here.
	 */
	public static void saveLatitude(Context context, String latitude) {
		SharedPreferencesUtil.setValue(context, K_LATITUDE, latitude);
	}

	public static void saveLongitude(Context context, String longitude) {
		SharedPreferencesUtil.setValue(context, K_LONGITUDE, longitude);
	}

	public static void saveLocationCityName(Context context, String cityName) {
		SharedPreferencesUtil.setValue(context, K_CITY_NAME, cityName);
	}
}
