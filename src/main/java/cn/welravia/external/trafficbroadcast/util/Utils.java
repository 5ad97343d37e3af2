/*
 * Stateless helpers that read system services and configuration from the given Context, or format
 * values, without keeping anything between calls.
 */
package cn.welravia.external.trafficbroadcast.util;

import android.content.Context;
import android.content.res.Configuration;
import android.location.LocationManager;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;

/**
 * 路况播报常用工具：GPS 是否打开、是否横屏、参数转 JSON、时长格式化。
 */
public class Utils {

	public static boolean isGpsEnable(Context context) {
		LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		// A null location service counts as GPS off.
		return lm != null && lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
	}

	/** 是否横屏 */
	public static boolean isScreenChange(Context context) {
		return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
	}

	public static String hashMapToJson(HashMap map) {
		// Serialized with fastjson, so the keys and values come out as fastjson renders them.
		return JSON.toJSONString(map);
	}

	/** 毫秒转为"x小时y分钟"，不足一分钟为"1分钟" */
	public static String formatDuring(long millis) {
		// Integer division drops seconds: 3,720,000 ms gives 62 minutes, then 1 hour and 2
		// minutes, "1小时2分钟"; 7,200,000 gives "2小时"; 30,000 gives 0 minutes, raised to "1分钟"
		// (negative input also ends as "1分钟").
		long minutes = millis / 60000;
		long hours = minutes / 60;
		minutes = minutes % 60;
		if (hours > 0) {
			return hours + "小时" + (minutes > 0 ? minutes + "分钟" : "");
		}
		return Math.max(1, minutes) + "分钟";
	}
}
