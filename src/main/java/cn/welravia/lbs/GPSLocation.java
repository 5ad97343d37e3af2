/*
 * Starts GPS tracking that ends after one settled fix is reported. Each overload gets the system
 * LocationManager, binds a new MyLocationListener to it, and registers that listener only when the
 * GPS provider is enabled. The first overload leaves reporting to the listener's broadcast. The
 * second passes a callback that receives the fix instead.
 */
package cn.welravia.lbs;

import android.content.Context;
import android.location.LocationManager;

public class GPSLocation {
	public static void startLocation(Context ctx) {
		LocationManager locationManager;
		String serviceString = Context.LOCATION_SERVICE;
		locationManager = (LocationManager) ctx.getSystemService(serviceString);

		MyLocationListener locationListener = new MyLocationListener(ctx, locationManager);

		String provider = LocationManager.GPS_PROVIDER;
		if (locationManager.isProviderEnabled(provider)) {
			// Asks for GPS fixes at most every 1000 ms with no minimum distance. When GPS is
			// disabled, no listener is registered and nothing is reported.
			locationManager.requestLocationUpdates(provider, 1000, 0, locationListener);

		}
	}
	
	
	public static void startLocation(Context ctx,ILbsCallBack iCall) {
		LocationManager locationManager;
		String serviceString = Context.LOCATION_SERVICE;
		locationManager = (LocationManager) ctx.getSystemService(serviceString);

		MyLocationListener locationListener = new MyLocationListener(ctx, locationManager,iCall);

		String provider = LocationManager.GPS_PROVIDER;
		if (locationManager.isProviderEnabled(provider)) {
			locationManager.requestLocationUpdates(provider, 1000, 0, locationListener);

		}
	}
}
