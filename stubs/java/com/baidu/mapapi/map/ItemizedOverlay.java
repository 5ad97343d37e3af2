// Stand-in for the Baidu map SDK v2 (com.baidu.mapapi.map), which renders through native libraries and the
// vendor's servers: only the members this app calls. See README "Stand-ins".
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.List;

import android.graphics.drawable.Drawable;

import com.baidu.platform.comapi.basestruct.GeoPoint;

/** A layer of marked points on a {@link MapView}; a tap on an item calls {@link #onTap(int)}. */
public class ItemizedOverlay<Item extends OverlayItem> {

	protected MapView mMapView;
	private final List<Item> mItems = new ArrayList<Item>();

	public ItemizedOverlay(Drawable marker, MapView mapView) {
		mMapView = mapView;
	}

	public void addItem(List<Item> items) {
		mItems.addAll(items);
	}

	public boolean onTap(GeoPoint point, MapView mapView) {
		return false;
	}

	protected boolean onTap(int index) {
		return true;
	}
}
