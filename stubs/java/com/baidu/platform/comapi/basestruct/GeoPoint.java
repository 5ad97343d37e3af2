// Stand-in for the Baidu map SDK v2 (com.baidu.platform.comapi.basestruct): only the members this app
// calls. See README "Stand-ins".
package com.baidu.platform.comapi.basestruct;

/** A point in micro-degrees (degrees x 1E6). */
public class GeoPoint {

	/**
	 * Neither value is kept in this stub; the SDK's GeoPoint stores both and returns them through
	 * its getters.
	 */
	public GeoPoint(int latitudeE6, int longitudeE6) {
	}
}
