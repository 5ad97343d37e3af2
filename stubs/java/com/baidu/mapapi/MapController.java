// Stand-in for the Baidu map SDK (com.baidu.mapapi), which renders through native libraries and the
// vendor's servers: only the members this app calls. See README "Stand-ins".
package com.baidu.mapapi;

/** Moves and zooms its {@link MapView}. */
public class MapController {

	private final MapView mMapView;

	MapController(MapView mapView) {
		mMapView = mapView;
	}

	public void setCenter(GeoPoint point) {
		mMapView.moveTo(point, mMapView.getZoomLevel());
	}

	/**
	 * Moves at once here; the SDK animates the move.
	 */
	public void animateTo(GeoPoint point) {
		setCenter(point);
	}

	public int setZoom(int zoom) {
		mMapView.moveTo(mMapView.getMapCenter(), zoom);
		return mMapView.getZoomLevel();
	}
}
