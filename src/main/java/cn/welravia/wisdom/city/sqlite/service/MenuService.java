/*
 * Reads the locally saved menu version for a city by delegating to MenuMgr with the application
 * context. Each getInstance call builds a new lightweight wrapper.
 */
package cn.welravia.wisdom.city.sqlite.service;

import android.content.Context;

import cn.welravia.wisdom.city.datamgr.MenuMgr;

/**
 * 城市菜单的本地数据：菜单版本随菜单由 MenuMgr 保存
 */
public class MenuService {

	private final Context mContext;

	private MenuService(Context context) {
		// Only the application context is kept, so the wrapper never holds on to an activity
		// passed in.
		mContext = context.getApplicationContext();
	}

	/** 不缓存实例：版本总从调用者所在应用的 MenuMgr 读 */
	public static MenuService getInstance(Context context) {
		return new MenuService(context);
	}

	/** 本地保存的该城市菜单版本，请求菜单时带上，服务端据此回答 "200"（未变） */
	public String getMenuVer(String cityCode) {
		return MenuMgr.getInstance().getMenuVer(mContext, cityCode);
	}
}
