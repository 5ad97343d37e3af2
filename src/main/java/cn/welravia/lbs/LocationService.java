/*
 * Runs a one-shot network location lookup as a background task. setParams stores the broadcast
 * action, then doInBackground fetches a position through LocationUtils, broadcasts it and returns
 * an empty BaseResp.
 */
package cn.welravia.lbs;

import android.content.Context;
import android.location.Location;

import cn.welravia.base.BaseTask;
import cn.welravia.http.BaseResp;
import cn.welravia.http.HttpCallBack;

public class LocationService extends BaseTask<Void, Void, Void>{
	private Context mContext;
	private String action;
	public LocationService(HttpCallBack<BaseResp> iCall, Context context) {
		super(iCall, context);
		mContext = context;
	}
	/**
	 * 
	 * @param action 广播的action
	 */
	public void setParams(String action){
		this.action = action;
	}
	@Override
	protected BaseResp doInBackground(Void... params) {
		Location location = LocationUtils.getLocationByNetwork(mContext);
		// action is whatever setParams last stored; if it was never called, null is passed on.
		LocationUtils.sendBroadcast(location, mContext, action);
		return new BaseResp();
	}

}
