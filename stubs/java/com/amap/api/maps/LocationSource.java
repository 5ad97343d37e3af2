/*
 * Stand-in for the AMap 3D map SDK (com.amap.api.maps), whose served jar needs Android-only native
 * libraries. Only the members the app calls; it keeps the camera and markers in memory and draws no
 * map.
 */
package com.amap.api.maps;

import android.location.Location;

public interface LocationSource {

	void activate(OnLocationChangedListener listener);

	void deactivate();

	interface OnLocationChangedListener {
		void onLocationChanged(Location location);
	}
}
