/*
 * Callbacks a road map screen implements for location results, popups, location tips and camera
 * markers.
 */
package cn.welravia.road.map;

import com.amap.api.location.AMapLocation;

public interface IRoadMap {
	void onLocationSuccess(AMapLocation location);	
	void onRemovePop();
	void showLocTip();
	void hideLocTip();
	void markCamera();
	void showCameras();
	void hideCameras();
}
