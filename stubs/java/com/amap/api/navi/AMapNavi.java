/*
 * Stand-in for the old AMap navigation SDK (com.amap.api.navi), which needs Android-only native
 * libraries; the served navi-3dmap no longer has this API. Only the members the app calls: it plans
 * a straight route between the given points and reports it to the listener; it does not navigate.
 */
package com.amap.api.navi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.NaviLatLng;

import java.util.List;

public class AMapNavi {

	public static final int GPSNaviMode = 1;
	public static final int EmulatorNaviMode = 2;
	public static final int DrivingFastestTime = 10;
	public static final int DrivingNoExpressways = 11;
	public static final int DrivingAvoidCongestion = 12;

	private static AMapNavi instance;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private AMapNaviListener listener;
	private AMapNaviPath path;

	private AMapNavi() {
	}

	public static synchronized AMapNavi getInstance(Context context) {
		if (instance == null) {
			instance = new AMapNavi();
		}
		return instance;
	}

	public void setAMapNaviListener(AMapNaviListener listener) {
		this.listener = listener;
	}

	public boolean calculateDriveRoute(List<NaviLatLng> from, List<NaviLatLng> to, List<NaviLatLng> wayPoints,
			int strategy) {
		final boolean ok = from != null && !from.isEmpty() && to != null && !to.isEmpty();
		// Only the first point of from and to is kept, and wayPoints is ignored, unlike the SDK,
		// which routes through every given point.
		path = ok ? new AMapNaviPath(from.get(0), to.get(0), strategy) : null;
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (listener == null) {
					return;
				}
				if (ok) {
					listener.onCalculateRouteSuccess();
				} else {
					listener.onCalculateRouteFailure(2);
				}
			}
		});
		return ok;
	}

	public AMapNaviPath getNaviPath() {
		return path;
	}

	public boolean startNavi(int mode) {
		if (path == null) {
			return false;
		}
		if (listener != null) {
			listener.onStartNavi(mode);
		}
		return true;
	}

	public void destroy() {
		listener = null;
		path = null;
		synchronized (AMapNavi.class) {
			instance = null;
		}
	}
}
