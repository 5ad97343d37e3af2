// Stand-in for the Baidu map SDK (com.baidu.mapapi), which renders through native libraries and the
// vendor's servers: only the members this app calls. See README "Stand-ins".
package com.baidu.mapapi;

/** One route: the points of its path. */
public class MKRoute {

	private final GeoPoint[] mPoints;

	public MKRoute(GeoPoint[] points) {
		mPoints = points;
	}

	public GeoPoint[] getPoints() {
		return mPoints;
	}
}
