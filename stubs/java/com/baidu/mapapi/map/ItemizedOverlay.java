// Stand-in for the Baidu map SDK v2 (com.baidu.mapapi.map), which renders through native libraries and the
// vendor's servers: only the members this app calls. See README "Stand-ins".
package com.baidu.mapapi.map;

import java.util.List;

import android.graphics.drawable.Drawable;

import com.baidu.platform.comapi.basestruct.GeoPoint;

/** A layer of marked points on a {@link MapView}; the stand-in map draws none and passes it no taps. */
public class ItemizedOverlay<Item extends OverlayItem> {

	protected MapView mMapView;

	public ItemizedOverlay(Drawable marker, MapView mapView) {
		mMapView = mapView;
	}

	/** Adds items to the layer; the stand-in map draws none. */
	public void addItem(List<Item> items) {
	}

	/** Removes all items from the layer; the stand-in map draws none. */
	public boolean removeAll() {
		return true;
	}

	public boolean onTap(GeoPoint point, MapView mapView) {
		return false;
	}

	protected boolean onTap(int index) {
		return true;
	}
}
