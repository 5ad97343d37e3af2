// Stand-in for the Baidu location service (com.baidu.mapapi): it locates nothing. It reports the location
// set in the system property "stub.location" ("latitude,longitude" in degrees), or no fix when that is
// unset. Only the members this app calls. See README "Stand-ins".
package com.baidu.mapapi;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;

public class MKLocationManager {

	private final Handler mHandler = new Handler(Looper.getMainLooper());

	/** The location from the setting, or null. */
	static Location current() {
		String value = System.getProperty("stub.location");
		if (value == null || value.indexOf(',') < 0) {
			return null;
		}
		String[] parts = value.split(",");
		Location location = new Location("stub");
		location.setLatitude(Double.parseDouble(parts[0].trim()));
		location.setLongitude(Double.parseDouble(parts[1].trim()));
		location.setTime(System.currentTimeMillis());
		return location;
	}

	/** Posts one fix to the listener when the setting holds a location. */
	public void requestLocationUpdates(final LocationListener listener) {
		final Location location = current();
		if (location != null && listener != null) {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					listener.onLocationChanged(location);
				}
			});
		}
	}

	/**
	 * Drops every pending fix whatever the listener, unlike the SDK, which stops updates only to
	 * the one given.
	 */
	public void removeUpdates(LocationListener listener) {
		mHandler.removeCallbacksAndMessages(null);
	}
}
