// Stand-in for the Baidu map SDK (com.baidu.mapapi), which renders through native libraries and the
// vendor's servers: only the members this app calls. See README "Stand-ins".
package com.baidu.mapapi;

import android.location.Location;

/** Receives location fixes from {@link MKLocationManager}. */
public interface LocationListener {
	void onLocationChanged(Location location);
}
