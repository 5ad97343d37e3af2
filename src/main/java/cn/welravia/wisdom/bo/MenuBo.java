/*
 * Fetches the menu for a city code through MenuCompleteTask, which reports its progress to the
 * given MenuProgress. On a successful response, call saves the city menu and the eight-menu list
 * locally and then forwards the response. The caller's callback therefore runs after the local
 * store is updated; failed responses are forwarded without saving anything.
 */
package cn.welravia.wisdom.bo;

import android.app.Activity;

import cn.welravia.http.HttpCallBack;
import cn.welravia.wisdom.datamgr.MenuMgr;
import cn.welravia.wisdom.entity.CityMenuEntity;
import cn.welravia.wisdom.entity.EightMenu;
import cn.welravia.wisdom.resp.MenuResp;
import cn.welravia.wisdom.task.MenuCompleteTask;

import java.util.List;

/**
 * 菜单的启动类
 */
public class MenuBo implements HttpCallBack<MenuResp> {

	private Activity mActivity;
	private HttpCallBack<MenuResp> mCallBack;

	public MenuBo(Activity mActivity, HttpCallBack<MenuResp> callBack) {
		this.mActivity = mActivity;
		this.mCallBack = callBack;
	}

	public void startGetMenu(MenuCompleteTask.MenuProgress progress, String cityCode) {
		MenuCompleteTask task = new MenuCompleteTask(this, mActivity, cityCode);
		task.setMenuProgress(progress);

		task.execute();
	}

	@Override
	public void call(MenuResp resp) {
		if (resp.isSuccess()) {
			CityMenuEntity menu = resp.getMenuEntity();
			List<EightMenu> eights = resp.getEights();
			refreshLocalMenu(menu, eights);
		}

		// Runs for both successful and failed responses.
		mCallBack.call(resp);
	}

	/**
	 * 更新本地菜单
	 */
	public void refreshLocalMenu(CityMenuEntity menu, List<EightMenu> eights) {
		// 保存城市菜单
		MenuMgr.getInstance().saveCityMenu(mActivity, menu);

		// 保存/更新八大黄页列表
		MenuMgr.getInstance().refresh(eights);

		// 保存/更新全移动主菜单
		MenuMgr.getInstance().refresh(mActivity, menu);
	}

}
