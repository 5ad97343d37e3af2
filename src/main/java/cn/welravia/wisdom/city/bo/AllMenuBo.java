/*
 * Requests the city menu in the same way as MenuBo, and sets a process-wide flag once a request
 * succeeds; nothing here resets that flag.
 */
package cn.welravia.wisdom.city.bo;

import android.app.Activity;

import cn.welravia.wisdom.http.BaseResp;
import cn.welravia.wisdom.http.HttpCallBack;

/**
 * 首页的全部菜单：同 MenuBo 请求城市菜单，并记下本次运行是否已加载成功
 */
public class AllMenuBo extends MenuBo {

	/** 本次运行中全部菜单已加载成功 */
	public static boolean loadMenuSuccess = false;

	public AllMenuBo(Activity activity) {
		super(activity);
	}

	@Override
	public void setHttpCallBack(final HttpCallBack<BaseResp> callBack) {
		// Wraps the caller's callback and forwards all three events to it. The flag is set before
		// the caller's call runs, so the caller already sees it as true. The callback must not be
		// null, since every event is passed on to it.
		super.setHttpCallBack(new HttpCallBack<BaseResp>() {

			@Override
			public void call(BaseResp resp) {
				if (resp.isSuccess()) {
					loadMenuSuccess = true;
				}
				callBack.call(resp);
			}

			@Override
			public void onNetWorkError() {
				callBack.onNetWorkError();
			}

			@Override
			public void progress(Object... obj) {
				callBack.progress(obj);
			}
		});
	}
}
