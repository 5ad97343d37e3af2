/*
 * Stand-in for the AMap 3D map SDK (com.amap.api.maps), whose served jar needs Android-only native
 * libraries. Only the members the app calls; it keeps the camera and markers in memory and draws no
 * map.
 */
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public class CameraUpdateFactory {

	public static CameraUpdate zoomTo(final float zoom) {
		return new CameraUpdate() {
			@Override
			CameraPosition apply(CameraPosition p) {
				return new CameraPosition(p.target, zoom, p.tilt, p.bearing);
			}
		};
	}

	public static CameraUpdate changeLatLng(final LatLng target) {
		return new CameraUpdate() {
			@Override
			CameraPosition apply(CameraPosition p) {
				return new CameraPosition(target, p.zoom, p.tilt, p.bearing);
			}
		};
	}

	public static CameraUpdate newLatLngZoom(final LatLng target, final float zoom) {
		return new CameraUpdate() {
			@Override
			CameraPosition apply(CameraPosition p) {
				return new CameraPosition(target, zoom, p.tilt, p.bearing);
			}
		};
	}

	public static CameraUpdate newCameraPosition(final CameraPosition position) {
		return new CameraUpdate() {
			@Override
			CameraPosition apply(CameraPosition p) {
				return position;
			}
		};
	}
}
