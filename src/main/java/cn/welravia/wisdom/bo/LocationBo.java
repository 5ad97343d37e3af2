/*
 * Sends a device location through LocationTask and passes the response unchanged to the callback
 * given at construction, so the caller handles both success and failure.
 */
package cn.welravia.wisdom.bo;

import android.content.Context;
import android.location.Location;

import cn.welravia.http.HttpCallBack;
import cn.welravia.wisdom.resp.LocationResp;
import cn.welravia.wisdom.task.LocationTask;

/**
 * 上送定位信息
 */
public class LocationBo implements HttpCallBack<LocationResp> {

	private Context mContext;
	private HttpCallBack<LocationResp> mCall;

	public LocationBo(Context mContext, HttpCallBack<LocationResp> call) {
		this.mContext = mContext;
		this.mCall = call;
	}

	public void location(Location location) {
		LocationTask task = new LocationTask(this, mContext);
		task.setParams(location);

		task.execute();
	}

	@Override
	public void call(LocationResp resp) {
		// mCall receives every response, whether successful or not.
		mCall.call(resp);
	}

}
