/*
 * Provides static cache clearing, where clear passes its context on to clearMenus.
 */
package cn.welravia.wisdom.utils;

import android.content.Context;

/**
 * 清理
 * 
 * 
 */
public class CacheUtil {

	// 清理
	public static void clear(Context mContext) {
		// 清理菜单
		clearMenus(mContext);
	}

	public static void clearMenus(Context mContext) {
	}
}
