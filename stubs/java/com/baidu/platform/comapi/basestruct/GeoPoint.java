// Stand-in for the Baidu map SDK v2 (com.baidu.platform.comapi.basestruct): only the members this app
// calls. See README "Stand-ins".
package com.baidu.platform.comapi.basestruct;

/** A point in micro-degrees (degrees x 1E6). */
public class GeoPoint {

	private final int mLatitudeE6;
	private final int mLongitudeE6;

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
}
