// Stand-in for the Baidu map SDK (com.baidu.mapapi), which renders through native libraries and the
// vendor's servers: only the members this app calls. See README "Stand-ins".
package com.baidu.mapapi;

import android.content.Context;

/** Holds the map key and the location manager; checks no key with the vendor. */
public class BMapManager {

	private final MKLocationManager mLocationManager = new MKLocationManager();

	public BMapManager(Context context) {
	}

	public boolean init(String key, Object generalListener) {
		return true;
	}

	public boolean start() {
		return true;
	}

	public boolean stop() {
		mLocationManager.removeUpdates(null);
		return true;
	}

	public MKLocationManager getLocationManager() {
		return mLocationManager;
	}
}
