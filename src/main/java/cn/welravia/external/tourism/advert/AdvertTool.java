/*
 * Static helpers that store and read advert and location settings in shared preferences. The
 * advert image URL and display duration are stored per code: the code is appended to a fixed key,
 * so each code gets its own entry. City and area codes each use one global key. Each save
 * overwrites the previous value.
 */
package cn.welravia.external.tourism.advert;

import android.content.Context;

import cn.welravia.external.tourism.common.K;
import cn.welravia.wisdom.tools.SharedPreferencesUtil;

public class AdvertTool {

	public static void saveAdvertImg(Context context,
			String tyjcCode, String url) {
		// For example, code "12" gives the key "k_glo_advert_img_url12". A null code appends the
		// text "null".
		SharedPreferencesUtil.setValue(context, K.K_GLO_ADVERT_IMG_URL
				+ tyjcCode, url);
	}

	public static String getAdvertImg(Context context,
			String tyjcCode) {
		return SharedPreferencesUtil.getValue(context,
				K.K_GLO_ADVERT_IMG_URL + tyjcCode);
	}

	/**
	 * The duration is kept as a string, so callers must parse it themselves.
	 */
	public static void saveAdvertDuration(Context context,
			String tyjcCode, String duration) {
		SharedPreferencesUtil.setValue(context,
				K.K_GLO_ADVERT_DURATION + tyjcCode, duration);
	}

	public static String getAdvertDuration(Context context,
			String tyjcCode) {
		return SharedPreferencesUtil.getValue(context,
				K.K_GLO_ADVERT_DURATION + tyjcCode);
	}

	/**
	 * Uses the same key as CityCodeMgr, so each class sees the city code the other saved.
	 */
	public static void saveCityCode(Context context, String cityCode) {
		SharedPreferencesUtil.setValue(context, K.K_CITY_CODE, cityCode);
	}

	public static String getCityCode(Context context) {
		return SharedPreferencesUtil.getValue(context, K.K_CITY_CODE);
	}

	/**
	 * The value is written under the area key, separate from the city code.
	 */
	public static void saveTyjxCode(Context context, String tyjxCode) {
		SharedPreferencesUtil.setValue(context, K.K_AREA_CODE, tyjxCode);
	}

	public static String getTyjxCode(Context context) {
		return SharedPreferencesUtil.getValue(context, K.K_AREA_CODE);
	}
}
