/*
 * Each method returns a new mutable map, so callers may add keys; the location-based builders
 * share one base of longitude and latitude and add their own keys on top.
 */
package cn.welravia.external.travel.util;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * 景点导游请求的头部与参数(JSON请求体)
 */
public class TravelExtRequestParam {

	/** 请求批次与时间戳，服务端原样返回 */
	public static Map<String, String> getRequestHeads(Context context) {
		Map<String, String> heads = new HashMap<String, String>();
		// A new random identifier on every call, so no two requests share one.
		heads.put("request_id", UUID.randomUUID().toString());
		// Milliseconds since the epoch, as text.
		heads.put("timestamp", String.valueOf(System.currentTimeMillis()));
		return heads;
	}

	public static Map<String, Object> getIntervalTimeParams(Context context) {
		// No parameters are sent for this request.
		return new HashMap<String, Object>();
	}

	public static Map<String, Object> getNearScenicAreaParams(Context context, String longitude, String latitude) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("longitude", longitude);
		params.put("latitude", latitude);
		return params;
	}

	public static Map<String, Object> getSubScenicParams(Context context, String longitude, String latitude) {
		// Sends the same two keys as the nearby-area request.
		return getNearScenicAreaParams(context, longitude, latitude);
	}

	public static Map<String, Object> getNearScenicAreaDetailsParams(Context context, String longitude,
			String latitude, long id) {
		Map<String, Object> params = getNearScenicAreaParams(context, longitude, latitude);
		// The id is boxed as a Long and serialized as a number.
		params.put("id", id);
		return params;
	}

	/** 当前位置、起点、终点的经纬度 */
	public static Map<String, Object> getCalculateRouteDetailsParams(Context context, String curLongitude,
			String curLatitude, String startLongitude, String startLatitude, String endLongitude, String endLatitude) {
		// The current position uses the plain keys; start and end use prefixed keys, six entries
		// in all.
		Map<String, Object> params = getNearScenicAreaParams(context, curLongitude, curLatitude);
		params.put("start_longitude", startLongitude);
		params.put("start_latitude", startLatitude);
		params.put("end_longitude", endLongitude);
		params.put("end_latitude", endLatitude);
		return params;
	}
}
