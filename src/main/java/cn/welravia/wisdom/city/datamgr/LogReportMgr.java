package cn.welravia.wisdom.city.datamgr;

import android.content.Context;
import android.content.SharedPreferences;

import cn.welravia.wisdom.city.home.entity.AdvertisingEntity;
import cn.welravia.wisdom.city.sqlite.model.LogItem;
import cn.welravia.wisdom.city.sqlite.model.MenuItem;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 点击日志：首页常用、热门推荐、横幅的点击记在本地，上报成功后删除。
 */
public class LogReportMgr {

	public static final String LOG_TYPE_COMMON = "common";
	public static final String LOG_TYPE_RECOMMEND = "recommend";
	public static final String LOG_TYPE_BANNER = "banner";

	private static final String PREFS_LOG = "city_log_report";
	private static final String K_LOGS = "logs";

	private static LogReportMgr mInstance = new LogReportMgr();

	private LogReportMgr() {
	}

	public static LogReportMgr getInstance() {
		return mInstance;
	}

	public void addCommonLog(Context context, MenuItem menu) {
		addLog(context, LOG_TYPE_COMMON, menu.getMenuId(), menu.getMenuName());
	}

	public void addRecommendLog(Context context, MenuItem menu) {
		addLog(context, LOG_TYPE_RECOMMEND, menu.getMenuId(), menu.getMenuName());
	}

	public void addBannerLog(Context context, AdvertisingEntity.Advertising ad) {
		addLog(context, LOG_TYPE_BANNER, ad.getOfficial_link(), ad.getTitle());
	}

	private synchronized void addLog(Context context, String type, String menuId, String menuName) {
		List<LogItem> logs = queryLogs(context);
		LogItem item = new LogItem();
		item.setId(logs.isEmpty() ? 1 : logs.get(logs.size() - 1).getId() + 1);
		item.setLogType(type);
		item.setMenuId(menuId);
		item.setMenuName(menuName);
		item.setCityCode(MenuMgr.getInstance().getCityCode(context));
		item.setTime(System.currentTimeMillis());
		logs.add(item);
		save(context, logs);
	}

	/**
	 * 全部待上报的日志
	 */
	public synchronized List<LogItem> queryLogs(Context context) {
		String json = prefs(context).getString(K_LOGS, null);
		List<LogItem> logs = json == null ? null
				: new Gson().<List<LogItem>>fromJson(json, new TypeToken<List<LogItem>>() {
				}.getType());
		return logs == null ? new ArrayList<LogItem>() : logs;
	}

	/**
	 * 删除已上报的日志
	 */
	public synchronized void deleteLogs(Context context, List<LogItem> reported) {
		List<LogItem> logs = queryLogs(context);
		List<Long> ids = new ArrayList<Long>();
		for (LogItem item : reported) {
			ids.add(item.getId());
		}
		List<LogItem> left = new ArrayList<LogItem>();
		for (LogItem item : logs) {
			if (!ids.contains(item.getId())) {
				left.add(item);
			}
		}
		save(context, left);
	}

	private void save(Context context, List<LogItem> logs) {
		prefs(context).edit().putString(K_LOGS, new Gson().toJson(logs)).commit();
	}

	private SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS_LOG, Context.MODE_PRIVATE);
	}
}
