/*
 * Binds the shared AMapNavi instance to this activity as its listener and forwards resume, pause
 * and destroy to the subclass's naviView. The first time the page resumes with both endpoints set,
 * it requests one fastest-time driving route. Subclasses must set naviView, startLatlng and
 * endLatlng before the first onResume, because that is where they are read. Every navigation
 * callback is an empty hook for subclasses, except onNaviCancel, which closes the page.
 */
package cn.welravia.external.trafficbroadcast.activity;

import android.app.Activity;
import android.os.Bundle;

import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.AMapNaviView;
import com.amap.api.navi.AMapNaviViewListener;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.AMapNaviInfo;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;
import com.autonavi.tbt.TrafficFacilityInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 导航页基类：子类在 onCreate 中给出导航视图与起终点，界面显示后规划驾车路线；
 * 规划结果与导航过程经 AMapNaviListener 回调，子类覆盖所需的回调(如规划成功后开始导航)。
 */
public abstract class NaviActivity extends Activity implements AMapNaviListener, AMapNaviViewListener {

	protected AMapNaviView naviView;
	protected AMapNavi aMapNavi;
	protected NaviLatLng startLatlng;
	protected NaviLatLng endLatlng;
	/**
	 * Set before the route request, so each instance asks for a route at most once, however often
	 * it is paused and resumed.
	 */
	private boolean calculated;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		aMapNavi = AMapNavi.getInstance(getApplicationContext());
		// Registered in onCreate, before onResume can start a calculation, so the result callbacks
		// reach this activity.
		aMapNavi.setAMapNaviListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (naviView != null) {
			naviView.onResume();
		}
		// If either endpoint is still null, nothing is sent and calculated stays false, so a later
		// onResume tries again.
		if (!calculated && startLatlng != null && endLatlng != null) {
			calculated = true;
			List<NaviLatLng> from = new ArrayList<NaviLatLng>();
			from.add(startLatlng);
			List<NaviLatLng> to = new ArrayList<NaviLatLng>();
			to.add(endLatlng);
			// One start point, one end point, no waypoints (the null argument), and the
			// fastest-time driving strategy.
			aMapNavi.calculateDriveRoute(from, to, null, AMapNavi.DrivingFastestTime);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (naviView != null) {
			naviView.onPause();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (naviView != null) {
			naviView.onDestroy();
		}
		// Runs whether or not naviView was ever set.
		aMapNavi.destroy();
	}

	@Override
	public void onNaviCancel() {
		finish();
	}

	@Override
	public void onInitNaviFailure() {
	}

	@Override
	public void onInitNaviSuccess() {
	}

	@Override
	public void onStartNavi(int type) {
	}

	@Override
	public void onTrafficStatusUpdate() {
	}

	@Override
	public void onLocationChange(AMapNaviLocation location) {
	}

	@Override
	public void onGetNavigationText(int type, String text) {
	}

	@Override
	public void onEndEmulatorNavi() {
	}

	@Override
	public void onArriveDestination() {
	}

	@Override
	public void onCalculateRouteSuccess() {
	}

	@Override
	public void onCalculateRouteFailure(int errorCode) {
	}

	@Override
	public void onReCalculateRouteForYaw() {
	}

	@Override
	public void onReCalculateRouteForTrafficJam() {
	}

	@Override
	public void onArrivedWayPoint(int wayId) {
	}

	@Override
	public void onGpsOpenStatus(boolean enabled) {
	}

	@Override
	public void onNaviInfoUpdated(AMapNaviInfo info) {
	}

	@Override
	public void onNaviInfoUpdate(NaviInfo info) {
	}

	@Override
	public void OnUpdateTrafficFacility(TrafficFacilityInfo info) {
	}

	@Override
	public void showCross(AMapNaviCross cross) {
	}

	@Override
	public void hideCross() {
	}

	@Override
	public void showLaneInfo(AMapLaneInfo[] laneInfos, byte[] laneBackgroundInfo, byte[] laneRecommendedInfo) {
	}

	@Override
	public void hideLaneInfo() {
	}
}
