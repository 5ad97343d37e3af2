/*
 * Stores and reads road settings as key-value pairs. Most settings share the road_preferent
 * preferences file, each under one fixed key. The play, map and refresh flags call
 * SharedPreferencesUtil without a file name. The user id key is suffixed with the stored phone
 * number, so saveIcityPhone must run before saveUserId and getUserId for them to use the right
 * slot. A separate helper hides the soft keyboard.
 */
package cn.welravia.road.tools;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import cn.welravia.wisdom.tools.SharedPreferencesUtil;

public class RoadTool {

	/**
	 * Name of the preferences file that the string, integer and history settings here are written
	 * to.
	 */
	private static final String ROAD_PREFERENT_NAME = "road_preferent";

	public static void saveIcityPhone(Context context, String phone) {
		SharedPreferencesUtil.setValue(context, "k_icity_phone", phone,
				ROAD_PREFERENT_NAME);
	}

	public static String getIcityPhone(Context context) {
		return SharedPreferencesUtil.getValue(context, "k_icity_phone",
				ROAD_PREFERENT_NAME);
	}

	public static void saveCityCode(Context context, String cityCode) {
		SharedPreferencesUtil.setValue(context, "k_city_code", cityCode,
				ROAD_PREFERENT_NAME);
	}

	public static String getCityCode(Context context) {
		return SharedPreferencesUtil.getValue(context, "k_city_code",
				ROAD_PREFERENT_NAME);
	}

	public static void saveTyjxCityCode(Context context, String cityCode) {
		SharedPreferencesUtil.setValue(context, "k_tyjx_city_code", cityCode,
				ROAD_PREFERENT_NAME);
	}

	public static String getTyjxCityCode(Context context) {
		return SharedPreferencesUtil.getValue(context, "k_tyjx_city_code",
				ROAD_PREFERENT_NAME);
	}

	public static void saveCityName(Context context, String cityName) {
		SharedPreferencesUtil.setValue(context, "k_city_name", cityName,
				ROAD_PREFERENT_NAME);
	}

	public static String getCityName(Context context) {
		return SharedPreferencesUtil.getValue(context, "k_city_name",
				ROAD_PREFERENT_NAME);
	}

	public static void saveIcityClient(Context context, String clientId) {
		SharedPreferencesUtil.setValue(context, "k_icity_client", clientId,
				ROAD_PREFERENT_NAME);
	}

	public static String getIcityClient(Context context) {
		return SharedPreferencesUtil.getValue(context, "k_icity_client",
				ROAD_PREFERENT_NAME);
	}

	/**
	 * The key is k_user_id followed by the currently stored phone, so each phone number keeps its
	 * own id. Saving a new phone switches later reads to a different slot.
	 */
	public static void saveUserId(Context context, String userId) {
		SharedPreferencesUtil.setValue(context, "k_user_id"
				+ RoadTool.getIcityPhone(context), userId, ROAD_PREFERENT_NAME);
	}

	/**
	 * Reads the id for the phone currently stored, using the same key rule as saveUserId; both
	 * must see the same phone to meet.
	 */
	public static String getUserId(Context context) {
		return SharedPreferencesUtil.getValue(context, "k_user_id"
				+ RoadTool.getIcityPhone(context), ROAD_PREFERENT_NAME);
	}

	/**
	 * Count of history entries, kept in the same file as the entries that saveHistory writes under
	 * caller-chosen keys.
	 */
	public static void saveHistoryCount(Context context, int count) {
		SharedPreferencesUtil.setInteger(context, "k_history_count", count,
				ROAD_PREFERENT_NAME);
	}

	public static int getHistoryCount(Context context) {
		return SharedPreferencesUtil.getInteger(context, "k_history_count",
				ROAD_PREFERENT_NAME);
	}

	/**
	 * The caller picks the key, so it must not clash with the fixed k_ keys used in this file.
	 */
	public static void saveHistory(Context context, String key, String history) {
		SharedPreferencesUtil.setValue(context, key, history,
				ROAD_PREFERENT_NAME);
	}

	/**
	 * The arguments come in the order key, then context, unlike the other getters here, which take
	 * the context first.
	 */
	public static String getHistory(String key, Context context) {
		return SharedPreferencesUtil.getValue(context, key, ROAD_PREFERENT_NAME);
	}

	/**
	 * 隐藏输入法
	 * @param context
	 * @param searchEdit
	 */
	public static void hideKeybord(Context context, View searchEdit) {
		// The view only supplies the window token, so any view attached to the window holding the
		// keyboard's focus will do.
		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
	}

	public static void saveIcityLocationCityName(Context context, String cityName) {
		SharedPreferencesUtil.setValue(context, "k_icity_location_city_name", cityName,
				ROAD_PREFERENT_NAME);
	}

	public static String getIcityLocationCityName(Context context) {
		return SharedPreferencesUtil.getValue(context, "k_icity_location_city_name",
				ROAD_PREFERENT_NAME);
	}
	
	/**
	 * 是否允许播放
	 * @param context
	 * @param isPlay 是否播放
	 */
	public static void enablePlay(Context context,boolean isPlay) {
		// This flag and the map and refresh flags below call the overload without a file name,
		// unlike the settings above.
		SharedPreferencesUtil.setBoolean(context, "k_enable_play",
				isPlay);
	}
	
	/**
	 * 是否允许播放
	 * @return true:允许 false:不允许
	 */
	public static boolean isEnablePlay(Context context) {
		// Returns the flag written by enablePlay; the value for a never-set flag depends on
		// SharedPreferencesUtil.
		return SharedPreferencesUtil.getBoolean(context, "k_enable_play");
	}
	
	/**
	 * 是否启动了地图
	 * @param context
	 * @param start 是否启动
	 */
	public static void startMapView(Context context,boolean start) {
		SharedPreferencesUtil.setBoolean(context, "k_start_map_activity",
				start);
	}
	
	/**
	 * 是否启动了地图
	 * @return true:启动了 false:未启动
	 */
	public static boolean isStartMapView(Context context) {
		return SharedPreferencesUtil.getBoolean(context, "k_start_map_activity");
	}

	/**
	 * Marks whether the road main screen needs reloading; isRefreshRoad reads the flag back.
	 */
	public static void refreshRoad(Context context, boolean refresh) {
		SharedPreferencesUtil.setBoolean(context, "k_need_refresh_road_main",
				refresh);
	}
	
	public static boolean isRefreshRoad(Context context) {
		return SharedPreferencesUtil.getBoolean(context, "k_need_refresh_road_main");
	}
}
