/*
 * Callback receiving one AMapLocation from the location client.
 */
package cn.welravia.wisdom.lbs;

import com.amap.api.location.AMapLocation;

public interface ILbsCallBack {

    void call(AMapLocation location);
}
