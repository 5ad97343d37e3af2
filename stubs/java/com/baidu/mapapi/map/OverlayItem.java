// Stand-in for the Baidu map SDK v2 (com.baidu.mapapi.map), which renders through native libraries and the
// vendor's servers: only the members this app calls. See README "Stand-ins".
package com.baidu.mapapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

/** One marked point of an {@link ItemizedOverlay}. */
public class OverlayItem {

	/** The point, title and snippet of the item; the stand-in draws none. */
	public OverlayItem(GeoPoint point, String title, String snippet) {
	}
}
