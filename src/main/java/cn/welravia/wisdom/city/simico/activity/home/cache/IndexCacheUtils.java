/*
 * Stores JSON array text in a private preferences file, keyed by the prefix plus the current city
 * and, for the plain variants, the current user. For example, prefix "index", city "A" and user
 * "U" give "index_A_U", and the NoUser variants give "index_A". Reads return null when nothing is
 * stored.
 */
package cn.welravia.wisdom.city.simico.activity.home.cache;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;

import cn.welravia.wisdom.city.simico.base.Application;

/**
 * 首页/服务列表的缓存：按前缀、当前城市和用户存放 JSON 文本（NoUser 版本不分用户）
 */
public class IndexCacheUtils {

	private static SharedPreferences prefs() {
		return Application.context().getSharedPreferences("simico_index_cache", Context.MODE_PRIVATE);
	}

	private static String key(String prefix, boolean user) {
		return prefix + "_" + Application.getCurrentCity() + (user ? "_" + Application.getCurrentUser() : "");
	}

	public static String getCache(String prefix) {
		return prefs().getString(key(prefix, true), null);
	}

	public static void saveCache(JSONArray json, String prefix) {
		// A null array stores null, which SharedPreferences treats as removing the key; commit
		// writes synchronously.
		prefs().edit().putString(key(prefix, true), json == null ? null : json.toString()).commit();
	}

	public static String getCacheNoUser(String prefix) {
		return prefs().getString(key(prefix, false), null);
	}

	public static void saveCacheNoUser(JSONArray json, String prefix) {
		prefs().edit().putString(key(prefix, false), json == null ? null : json.toString()).commit();
	}
}
