/*
 * Starts a LocationService run for the given action from any Context, acting as its callback but
 * ignoring the response.
 */
package cn.welravia.wisdom.bo;

import android.content.Context;

import cn.welravia.http.BaseResp;
import cn.welravia.http.HttpCallBack;
import cn.welravia.lbs.LocationService;

/**
 * 后台上传定位信息
 */
public class LocationServiceBo implements HttpCallBack<BaseResp> {

	public void location(Context context, String action) {
		LocationService locService = new LocationService(this, context);
		locService.setParams(action);

		locService.execute();
	}

	/**
	 * The response is discarded, so nothing is reported back to the caller.
	 */
	@Override
	public void call(BaseResp resp) {
	}

}
