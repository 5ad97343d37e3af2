// Stand-in for the Baidu map SDK (com.baidu.mapapi), which renders through native libraries and the
// vendor's servers: only the members this app calls. See README "Stand-ins".
package com.baidu.mapapi;

/** A point in micro-degrees (degrees x 1E6). */
public class GeoPoint {

	private int mLatitudeE6;
	private int mLongitudeE6;

	public GeoPoint(int latitudeE6, int longitudeE6) {
		mLatitudeE6 = latitudeE6;
		mLongitudeE6 = longitudeE6;
	}

	public int getLatitudeE6() {
		return mLatitudeE6;
	}

	public int getLongitudeE6() {
		return mLongitudeE6;
	}

	public void setLatitudeE6(int latitudeE6) {
		mLatitudeE6 = latitudeE6;
	}

	public void setLongitudeE6(int longitudeE6) {
		mLongitudeE6 = longitudeE6;
	}
}
