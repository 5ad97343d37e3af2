/*
 * Starts the shared LBSLocationClient on construction and registers a listener; start asks it for
 * a location. The listener broadcasts a successful fix through LocationUtils with the action given
 * to setParams, and logs failures. It stops the client after each callback.
 */
package cn.welravia.wisdom.lbs;

import android.content.Context;

import cn.welravia.wisdom.http.BaseResp;
import cn.welravia.wisdom.http.HttpCallBack;
import cn.welravia.wisdom.tools.Log;

import com.amap.api.location.AMapLocation;

public class LocationService {

    private Context mContext;
    private LBSLocationClient mLocationClient = null;
    /**
     * Passed to each broadcast; it is null unless setParams ran before the fix arrived.
     */
    private String action;

    public LocationService(HttpCallBack<BaseResp> iCall, Context context) {
        mContext = context;

        mLocationClient = LBSLocationClient.getInstance(context);
        mLocationClient.registerLocationListener(new GetLocationCallback());
        mLocationClient.startLocationService();
    }

    public void setParams(String action) {
        this.action = action;
    }

    public void start() {
        mLocationClient.getLocaion();
    }

    /**
     * 位置获取回调
     */
    class GetLocationCallback implements ILbsCallBack {

        @Override
        public void call(AMapLocation location) {
            if (location != null) {
                // A nonzero error code counts as failure; only code 0 is broadcast.
                if (location.getErrorCode() != 0) {
                    Log.e("location failed");
                } else {
                    LocationUtils.sendBroadcast(location, mContext, action);
                }
            } else {
                Log.e("location failed");
            }
            // Stopped after each callback, whether the fix succeeded, failed or was null.
            mLocationClient.stopLocationService();
        }

    }
}
