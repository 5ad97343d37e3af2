/*
 * Builds the JSON body for a log upload: device fields at the top level and one object per log
 * item under "logs".
 */
package cn.welravia.wisdom.city.utils;

import android.content.Context;

import cn.welravia.wisdom.city.sqlite.model.LogItem;
import cn.welravia.wisdom.tools.AppHelper;
import cn.welravia.wisdom.tools.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 日志上报的请求体
 */
public class LogReportUtil {

	/**
	 * 把日志转成上报的JSON：终端信息加日志列表；出错时为null
	 */
	public static String logItemToJson(Context context, List<LogItem> logs) {
		try {
			JSONObject body = new JSONObject();
			body.put("os_type", "android");
			body.put("imsi", AppHelper.getMobileIMSI(context));
			// The version code is sent as a string, not a number.
			body.put("client_version", String.valueOf(AppHelper.getVersionCode(context)));
			JSONArray array = new JSONArray();
			// An empty list gives an empty logs array; the list itself must not be null.
			for (LogItem item : logs) {
				JSONObject log = new JSONObject();
				// org.json drops a key whose value is null, so missing item fields are omitted
				// rather than sent as null.
				log.put("log_type", item.getLogType());
				log.put("menu_id", item.getMenuId());
				log.put("menu_name", item.getMenuName());
				log.put("city_code", item.getCityCode());
				log.put("time", item.getTime());
				array.put(log);
			}
			body.put("logs", array);
			return body.toString();
		} catch (JSONException e) {
			Log.e("日志转换失败：" + e);
			// Callers get null instead of a partial body and must check for it.
			return null;
		}
	}
}
