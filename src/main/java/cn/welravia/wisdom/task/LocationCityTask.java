/*
 * Gets a network-based location and hands it to LocationBo, which reports to the callback itself.
 * Only when no location is available does the task return a response, with status -1.
 */
package cn.welravia.wisdom.task;

import android.content.Context;
import android.location.Location;

import cn.welravia.base.BaseTask;
import cn.welravia.http.BaseResp;
import cn.welravia.http.HttpCallBack;
import cn.welravia.lbs.LocationUtils;
import cn.welravia.wisdom.bo.LocationBo;
import cn.welravia.wisdom.resp.LocationResp;

/**
 * 
 *用户定位
 */
public class LocationCityTask extends BaseTask<Void, Void, BaseResp> {

	private HttpCallBack<LocationResp> iCall;
	
	public LocationCityTask(HttpCallBack<LocationResp> iCall, Context context) {
		super(iCall, context);
		this.iCall = iCall;
	}
	
	@Override
	protected BaseResp doInBackground(Void... params) {
		
		Location location = LocationUtils.getLocationByNetwork(mContext);
		if (null != location) {
			LocationBo mLocationBo = new LocationBo(mContext, iCall);
			
			mLocationBo.location(location);
		} else {
			LocationResp resp = new LocationResp();
			resp.setStatus("-1");

			return resp;
		}
		
		// null here means LocationBo owns the result, so whatever handles the task's return value
		// must accept null.
		return null;
	}

}
