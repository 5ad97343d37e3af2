package cn.welravia.wisdom.city.datamgr;

import cn.welravia.wisdom.base.DataManager;

/**
 * 全部菜单的加载状态：加载结束时通知首页各菜单页（隐藏加载条或显示重新加载）
 */
public class MenuLoadingMgr extends DataManager {

	public enum MenuLoadingStatus {
		MENU_LOADING, MENU_LOAD_SUCCESS, MENU_NO_CHANGE, MENU_LOAD_FAIL
	}

	private static final MenuLoadingMgr sInstance = new MenuLoadingMgr();

	private MenuLoadingStatus mStatus = MenuLoadingStatus.MENU_LOADING;

	private MenuLoadingMgr() {
	}

	public static MenuLoadingMgr getInstance() {
		return sInstance;
	}

	public MenuLoadingStatus getLoadingStatus() {
		return mStatus;
	}

	public void setLoadingStatus(MenuLoadingStatus status) {
		mStatus = status;
	}
}
