// Stand-in for the Baidu map SDK (com.baidu.mapapi): shows the location set in the system property
// "stub.location" ("latitude,longitude" in degrees), or nothing when it is unset; it locates nothing.
// Only the members this app calls. See README "Stand-ins".
package com.baidu.mapapi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.location.Location;

public class MyLocationOverlay extends Overlay {

	private Location mFix;
	private boolean mEnabled;

	public MyLocationOverlay(Context context, MapView mapView) {
	}

	/**
	 * Reads the setting once, so a later change shows only after another call; the SDK's overlay
	 * keeps tracking the device.
	 */
	public boolean enableMyLocation() {
		mEnabled = true;
		mFix = MKLocationManager.current();
		return mFix != null;
	}

	public void disableMyLocation() {
		mEnabled = false;
	}

	@Override
	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
		if (mEnabled && mFix != null) {
			GeoPoint point = new GeoPoint((int) (mFix.getLatitude() * 1E6), (int) (mFix.getLongitude() * 1E6));
			drawMyLocation(canvas, mapView, mFix, point, mFix.getTime());
		}
	}

	protected void drawMyLocation(Canvas canvas, MapView mapView, Location lastFix, GeoPoint myLocation, long when) {
		Point p = mapView.getProjection().toPixels(myLocation, null);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(0xff1e88e5);
		canvas.drawCircle(p.x, p.y, 8, paint);
	}
}
