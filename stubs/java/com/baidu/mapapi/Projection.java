// Stand-in for the Baidu map SDK (com.baidu.mapapi), which renders through native libraries and the
// vendor's servers: only the members this app calls. See README "Stand-ins".
package com.baidu.mapapi;

import android.graphics.Point;

/** Converts between points on the map and pixels of its {@link MapView} (equirectangular). */
public class Projection {

	private final MapView mMapView;

	Projection(MapView mapView) {
		mMapView = mapView;
	}

	/** Pixels per micro-degree at the view's zoom: the world is 256 x 2^zoom pixels wide. */
	private double scale() {
		return 256.0 * Math.pow(2, mMapView.getZoomLevel()) / 360e6;
	}

	/**
	 * Latitude maps linearly here, unlike the SDK's Mercator projection, so points far from the
	 * centre land elsewhere than on the SDK map.
	 */
	public Point toPixels(GeoPoint in, Point out) {
		if (out == null) {
			out = new Point();
		}
		GeoPoint c = mMapView.getMapCenter();
		out.x = (int) Math.round(mMapView.getWidth() / 2.0 + (in.getLongitudeE6() - c.getLongitudeE6()) * scale());
		out.y = (int) Math.round(mMapView.getHeight() / 2.0 - (in.getLatitudeE6() - c.getLatitudeE6()) * scale());
		return out;
	}

	public GeoPoint fromPixels(int x, int y) {
		GeoPoint c = mMapView.getMapCenter();
		int lat = (int) Math.round(c.getLatitudeE6() - (y - mMapView.getHeight() / 2.0) / scale());
		int lng = (int) Math.round(c.getLongitudeE6() + (x - mMapView.getWidth() / 2.0) / scale());
		return new GeoPoint(lat, lng);
	}

	/** One micro-degree of longitude at the equator is about 0.111 m. */
	public float metersToEquatorPixels(float meters) {
		return (float) (meters / 0.111319 * scale());
	}
}
