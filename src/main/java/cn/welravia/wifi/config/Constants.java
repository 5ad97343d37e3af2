/*
 * Holds wifi module constants and reads the hotspot search radius from shared preferences, falling
 * back to a default.
 */
package cn.welravia.wifi.config;

import android.content.Context;

import cn.welravia.wisdom.tools.SharedPreferencesUtil;
import cn.welravia.wisdom.tools.StringUtil;

/**
 * wifi模块常量
 */
public class Constants {

	/** 百度地图key */
	public static final String MAPVIEW_KEY = "YOUR_BAIDU_MAP_KEY";

	/** 热点查询接口，参数getApsRequest={lat,lng,range,keyword,hptype} */
	public static final String WIFI_URL = "http://wifi.example/wifi/getAps";

	/** 是否成功获取了一键上网账号 */
	public static final String ISGetChinaNetSUCCESS = "is_get_chinanet_success";

	/** 默认搜索范围（米） */
	private static final int DEFAULT_DISTANCE = 500;

	/**
	 * 热点搜索范围（米），取自"wifi_distance"，未设置时为500
	 */
	public static int getDistance(Context context) {
		// Example: a stored "800" returns 800, and a missing or empty value returns 500.
		String distance = SharedPreferencesUtil.getValue(context, "wifi_distance");
		if (StringUtil.isEmpty(distance)) {
			return DEFAULT_DISTANCE;
		}
		// A stored value that is not a whole number makes parseInt throw NumberFormatException to
		// the caller.
		return Integer.parseInt(distance);
	}
}
