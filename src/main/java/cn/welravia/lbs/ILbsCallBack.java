/*
 * Callback through which a located position is handed back to the caller.
 */
package cn.welravia.lbs;

import android.location.Location;

public interface ILbsCallBack {
	//回调定位结果
	public void call(Location location);
}
