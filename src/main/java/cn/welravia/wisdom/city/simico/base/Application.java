/*
 * Process-wide singleton holding the Volley queue, toast helpers, current user and city lookups,
 * and simico state. The instance is stored in onCreate, so every static helper that uses context()
 * works only after that. Refresh flags are plain static fields kept in memory for the life of the
 * process. Subscription data, counts and cache times are written to the "simico" preferences under
 * keys that include the current city and user, so switching either one reads a different set; for
 * example, "subscribe_ids" with city C and user U gives "subscribe_ids_C_U".
 */
package cn.welravia.wisdom.city.simico.base;

import java.util.HashSet;
import java.util.Set;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import cn.welravia.wisdom.city.datamgr.MenuMgr;
import cn.welravia.wisdom.city.personcenter.datamgr.AccountMgr;
import cn.welravia.wisdom.city.simico.kit.log.TLog;
import cn.welravia.wisdom.city.sqlite.model.MenuItem;

/**
 * 应用程序：网络请求队列、Toast、当前用户和城市，以及 simico 页面的刷新标记与订阅服务缓存（按城市和用户存于 SharedPreferences）。
 */
public class Application extends android.app.Application {

	private static final String TAG = "Application";
	private static final String PREF_NAME = "simico";
	/**
	 * The maximum number of ids kept in each city's history list.
	 */
	private static final int HISTORY_SIZE = 8;

	private static Application sInstance;

	/** 订阅服务有变化，服务页需要重新加载 */
	public static boolean isServiceShouldRefresh = false;

	/**
	 * One flag per page index; page must be 0 to 3, or the array access throws.
	 */
	private static final boolean[] sNeedRefresh = new boolean[4];

	private static boolean sNeedRefreshIndexService;

	private RequestQueue mRequestQueue;

	@Override
	public void onCreate() {
		super.onCreate();
		sInstance = this;
	}

	public static Application instance() {
		return sInstance;
	}

	public static Context context() {
		return sInstance;
	}

	public RequestQueue getRequestQueue() {
		// Created lazily on first use with the application context, then reused.
		if (mRequestQueue == null) {
			mRequestQueue = Volley.newRequestQueue(getApplicationContext());
		}
		return mRequestQueue;
	}

	public <T> void addToRequestQueue(Request<T> req, String tag) {
		// An empty tag falls back to TAG, so every queued request carries a tag.
		req.setTag(TextUtils.isEmpty(tag) ? TAG : tag);
		getRequestQueue().add(req);
	}

	public <T> void addToRequestQueue(Request<T> req) {
		// Passing TAG explicitly gives all requests queued without a tag the same shared tag.
		addToRequestQueue(req, TAG);
	}

	/** 记录一次用户操作：页面、对象编号、动作 */
	public void addEventLog(String page, String id, String action) {
		TLog.log("event", page + "|" + id + "|" + action);
	}

	/** 把打开过的服务记入最近使用（当前城市，最近的在前） */
	public void updateHistory(MenuItem item) {
		if (item == null || item.getMenuId() == null) {
			return;
		}
		// History is kept per city but not per user, as one comma-separated id string.
		String key = "history_" + getCurrentCity();
		String old = getPreferences().getString(key, "");
		StringBuilder sb = new StringBuilder(item.getMenuId());
		int n = 1;
		// Rebuilds the list with the new id first, drops its older occurrence and trims to
		// HISTORY_SIZE. Example: old "b,a,c" becomes "a,b,c" when a is opened, and when eight ids
		// are stored a new one pushes out the last. An empty old string splits into one empty
		// piece, which the length check skips.
		for (String id : old.split(",")) {
			if (id.length() > 0 && !id.equals(item.getMenuId()) && n < HISTORY_SIZE) {
				sb.append(',').append(id);
				n++;
			}
		}
		getPreferences().edit().putString(key, sb.toString()).commit();
	}

	public static void showToast(String msg) {
		Toast.makeText(context(), msg, Toast.LENGTH_LONG).show();
	}

	public static void showToastShort(String msg) {
		Toast.makeText(context(), msg, Toast.LENGTH_SHORT).show();
	}

	public static void showToastShort(int resId) {
		Toast.makeText(context(), resId, Toast.LENGTH_SHORT).show();
	}

	/** 当前登录用户的手机号，未登录为空 */
	public static String getCurrentUser() {
		return AccountMgr.getInstance().getMobile(context());
	}

	public static String getCurrentCity() {
		return MenuMgr.getInstance().getCityCode(context());
	}

	public static boolean isNeedRefreshOnResume(int page) {
		return sNeedRefresh[page];
	}

	public static void setNeedRefreshOnResume(int page, boolean need) {
		// The same 0 to 3 range rule applies here.
		sNeedRefresh[page] = need;
	}

	public static boolean isNeedRefreshIndexServiceOnResume() {
		return sNeedRefreshIndexService;
	}

	public static void setNeedRefreshIndexServiceOnResume(boolean need) {
		sNeedRefreshIndexService = need;
	}

	private static SharedPreferences getPreferences() {
		return context().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
	}

	/** 订阅缓存按城市和用户区分 */
	private static String key(String name) {
		String user = getCurrentUser();
		// A null user becomes an empty suffix, for example "subscribe_ids_C_".
		return name + "_" + getCurrentCity() + "_" + (user == null ? "" : user);
	}

	private static Set<String> getSet(String name) {
		// Sets are stored as one comma-joined string. Empty pieces are skipped on read, and a
		// missing key gives an empty set, never null.
		String s = getPreferences().getString(key(name), null);
		Set<String> set = new HashSet<String>();
		if (s != null) {
			for (String id : s.split(",")) {
				if (id.length() > 0) {
					set.add(id);
				}
			}
		}
		return set;
	}

	private static void putSet(String name, Set<String> set) {
		// Null removes the stored value. The join follows the set's iteration order, which has no
		// effect because reads rebuild a set.
		getPreferences().edit().putString(key(name), set == null ? null : TextUtils.join(",", set)).commit();
	}

	public static Set<String> getLastSyncSubscribeServiceIds() {
		return getSet("subscribe_ids");
	}

	public static void setLastSyncSubscribeServiceIds(Set<String> ids) {
		putSet("subscribe_ids", ids);
	}

	public static Set<String> getLastSyncSubscribeSystemServiceIds() {
		return getSet("subscribe_system_ids");
	}

	public static void setLastSyncSubscribeSystemServiceIds(Set<String> ids) {
		putSet("subscribe_system_ids", ids);
	}

	public static String getLastSyncSubscribeServiceJSON() {
		return getPreferences().getString(key("subscribe_json"), null);
	}

	public static void setLastSyncSubscribeServiceJSON(String json) {
		getPreferences().edit().putString(key("subscribe_json"), json).commit();
	}

	public static long getLastSyncSubscribeServiceTime() {
		// Returns 0 when no sync time has been stored for this city and user.
		return getPreferences().getLong(key("subscribe_time"), 0);
	}

	public static void setLastSyncSubscribeServiceTime(long time) {
		getPreferences().edit().putLong(key("subscribe_time"), time).commit();
	}

	public static int getSubscribeServiceCount() {
		return getPreferences().getInt(key("subscribe_count"), 0);
	}

	public static void setSubscribeServiceCount(int count) {
		getPreferences().edit().putInt(key("subscribe_count"), count).commit();
	}

	public static long getServiceLastCacheTime(int page) {
		// The page number is appended to the key name; for example, page 2 gives
		// "service_cache_time2_C_U".
		return getPreferences().getLong(key("service_cache_time" + page), 0);
	}

	public static void setServiceLastCacheTime(int page, long time) {
		getPreferences().edit().putLong(key("service_cache_time" + page), time).commit();
	}

	public static void setAppListLastCacheTime(long time) {
		// Unlike the other stored values, this key is not scoped by city or user.
		getPreferences().edit().putLong("app_list_cache_time", time).commit();
	}
}
