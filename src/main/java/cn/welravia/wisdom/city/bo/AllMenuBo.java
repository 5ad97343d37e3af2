package cn.welravia.wisdom.city.bo;

import android.app.Activity;
import android.content.Context;

import cn.welravia.wisdom.city.datamgr.CommonlyUseMgr;
import cn.welravia.wisdom.http.BaseResp;
import cn.welravia.wisdom.http.HttpCallBack;
import cn.welravia.wisdom.tools.Log;

import org.json.JSONObject;

/**
 * 首页的全部菜单：同 MenuBo 请求城市菜单，另外保存首页常用栏（data.common），并记下本次运行是否已加载成功
 */
public class AllMenuBo extends MenuBo {

	/** 本次运行中全部菜单已加载成功 */
	public static boolean loadMenuSuccess = false;

	private final Context mContext;
	private String mCityCode;

	public AllMenuBo(Activity activity) {
		super(activity);
		mContext = activity.getApplicationContext();
	}

	@Override
	public void setHttpCallBack(final HttpCallBack<BaseResp> callBack) {
		super.setHttpCallBack(new HttpCallBack<BaseResp>() {

			@Override
			public void call(BaseResp resp) {
				if (resp.isSuccess()) {
					loadMenuSuccess = true;
					saveCommon(resp.getHttpResult());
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

	@Override
	public void request(Context context, String cityCode, String menuVer) {
		mCityCode = cityCode;
		super.request(context, cityCode, menuVer);
	}

	private void saveCommon(String result) {
		try {
			JSONObject data = new JSONObject(result).optJSONObject("data");
			if (data != null && data.has("common")) {
				CommonlyUseMgr.getInstance().saveCommUse(mContext, mCityCode, data.getJSONObject("common").toString());
			}
		} catch (Exception e) {
			Log.e("常用栏解析失败：" + e);
		}
	}
}
