/*
 * Single shared BitmapCache, created when the class loads; the private constructor leaves
 * getInstance as the only way to obtain it.
 */
package cn.welravia.datamgr;

import cn.welravia.tools.BitmapCache;

public class BitmapCacheMgr extends BitmapCache {
	private static BitmapCacheMgr mInstance = new BitmapCacheMgr();

	private BitmapCacheMgr() {
	}

	public static BitmapCacheMgr getInstance() {
		if (mInstance == null) {
			mInstance = new BitmapCacheMgr();
		}
		return mInstance;
	}
}
