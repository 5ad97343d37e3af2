/*
 * Runs a one-shot location lookup: a fresh AMap location client is started in high-accuracy,
 * GPS-first mode with address lookup, and its listener stops and frees that client on the first
 * result before passing the result to the callback.
 */
package cn.welravia.external.trafficbroadcast.util;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

public class BDHelper {
    /**
     * 定位
     * @param context
     * @param callback
     */
    public static void locate(final Context context, final Callback<AMapLocation> callback) {
        // A new client per call, captured by the listener so it can stop itself.
        final AMapLocationClient mLocationClient = new AMapLocationClient(context);
        //声明定位回调监听器，拿到第一次结果后停止定位
        AMapLocationListener mLocationListener = new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation amapLocation) {
                // Stopping here turns the 3000 ms repeating request into a single fix; the
                // callback's boolean result is ignored.
                if (mLocationClient.isStarted()) {
                    mLocationClient.stopLocation();
                    mLocationClient.onDestroy();
                }
                callback.onData(amapLocation);
            }
        };
        //设置定位回调监听
        mLocationClient.setLocationListener(mLocationListener);
        //初始化定位参数
        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
        //设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationOption.setNeedAddress(true);
        mLocationOption.setGpsFirst(true);
        //设置定位间隔
        mLocationOption.setInterval(3000);
        //设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mLocationClient.startLocation();
    }
}
