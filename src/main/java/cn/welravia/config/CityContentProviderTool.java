/*
 * Loads the v7_city_codes string array into a HashSet on the first request and returns that same
 * set afterwards. Both methods lock on the class, so loading and clearing never interleave.
 */
package cn.welravia.config;

import android.content.Context;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;

/**
 * 使用V7首页的城市编码（配置于资源v7_city_codes），读一次后缓存
 */
public class CityContentProviderTool {

	private static Collection<String> v7Cities;

	public static synchronized Collection<String> getV7City(Context context) {
		if (v7Cities == null) {
			v7Cities = new HashSet<String>(Arrays.asList(context.getResources().getStringArray(R.array.v7_city_codes)));
		}
		return v7Cities;
	}

	/**
	 * The next getV7City call reads the resources again.
	 */
	public static synchronized void clearV7CityCache() {
		v7Cities = null;
	}
}
