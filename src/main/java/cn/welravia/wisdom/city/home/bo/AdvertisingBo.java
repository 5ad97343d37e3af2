package cn.welravia.wisdom.city.home.bo;

import android.content.Context;

import cn.welravia.wisdom.base.CommonStandardTask;
import cn.welravia.wisdom.city.common.Config;
import cn.welravia.wisdom.city.datamgr.MenuMgr;
import cn.welravia.wisdom.city.home.entity.AdvertisingEntity;
import cn.welravia.wisdom.http.HttpCallBack;
import cn.welravia.wisdom.tools.JsonUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 请求当前城市的首页广告；同时只有一个请求，cancelAdvertTask 取消它
 */
public class AdvertisingBo {

	public static final String URL_ADVERTISING = Config.GET_SERVER_ROOT_URL() + "icity-api-client-other-web/v6/advert/list";

	private static final AdvertisingBo sInstance = new AdvertisingBo();

	private CommonStandardTask mTask;

	private AdvertisingBo() {
	}

	public static AdvertisingBo getInstance() {
		return sInstance;
	}

	public void getAdvertising(Context context, HttpCallBack<?> callBack) {
		cancelAdvertTask();
		Map<String, String> params = new HashMap<String, String>();
		params.put("city_code", MenuMgr.getInstance().getCityCode(context));
		params.put("os_type", "android");
		mTask = CommonStandardTask.newInstance(callBack, context, AdvertisingEntity.class);
		mTask.setContentType("application/json;charset=UTF-8");
		mTask.setParams(URL_ADVERTISING, JsonUtil.toJson(params), "");
		mTask.execute();
	}

	public void cancelAdvertTask() {
		if (mTask != null) {
			mTask.cancel(true);
			mTask = null;
		}
	}
}
