// Stand-in for the Baidu map SDK (com.baidu.mapapi), which renders through native libraries and the
// vendor's servers: only the members this app calls. See README "Stand-ins".
package com.baidu.mapapi;

/** One marked point of an {@link ItemizedOverlay}. */
public class OverlayItem {

	private final GeoPoint mPoint;

	/** title and snippet describe the point; the stand-in shows neither. */
	public OverlayItem(GeoPoint point, String title, String snippet) {
		mPoint = point;
	}

	public GeoPoint getPoint() {
		return mPoint;
	}
}
