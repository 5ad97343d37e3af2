package cn.welravia.lbs;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import cn.welravia.tools.Log;

/**
 * Keeps the best fix seen so far and reports it once a new fix fails to beat it or is no more
 * accurate, then unregisters itself.
 */
public class MyLocationListener implements LocationListener {
	private LocationManager mLocationManager;
	private Context mContext;
	private Location currentLocation;
	private ILbsCallBack iCall;;
	public MyLocationListener(Context context, LocationManager locationManager) {
		mLocationManager = locationManager;
		mContext = context;
	}
	public MyLocationListener(Context context, LocationManager locationManager,ILbsCallBack iCall) {
		this(context,locationManager);
		this.iCall = iCall;
	}

	@Override
	public void onLocationChanged(Location location) {

		Log.d("Got New Location of provider:" + location.getProvider());

			// The first fix is only stored; a report needs at least two fixes, the second of which
			// is not better or no more accurate, so steady fixes end the search too.
			if (currentLocation != null){
				if (isBetterLocation(location, currentLocation) && location.getAccuracy() < currentLocation.getAccuracy()){						// 判断当前位置是否比上一个位置
					Log.d("It's a better location");									// 信息更多
					currentLocation = location;
				} else {
					Log.d("location is not very good!");								// 如果比上一个位置信息少，则不更新
					//发送广播或回调
					if(iCall == null){
						LocationUtils.sendBroadcast(currentLocation, mContext, "cn.welravia.location.LocationManager");		
					}else{
						// The callback, like the broadcast, gets the stored better fix.
						iCall.call(currentLocation);
					}
					// disable listening the LocationProvider
					mLocationManager.removeUpdates(this);
				}
			}else {
				// first location，把第一个位置给 currentLocation
				Log.d("It's first location");
				currentLocation = location;
			}
		// A network fix stops listening right away, so with one network fix nothing is ever
		// reported.
		if (LocationManager.NETWORK_PROVIDER.equals(location.getProvider())) {								// 网络定位结果收到后即停止监听
			mLocationManager.removeUpdates(this);
		}
	}

	public void onProviderDisabled(String provider) {
	}

	public void onProviderEnabled(String provider) {
	}

	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	/**
	 * 30 seconds; fixes further apart than this are judged by time alone.
	 */
	private static final int CHECK_INTERVAL = 1000 * 30;

	/**
	 * Determines whether one Location reading is better than the current
	 * Location fix
	 * 
	 * @param location
	 *            The new Location that you want to evaluate
	 * @param currentBestLocation
	 *            The current Location fix, to which you want to compare the new
	 *            one
	 */
	private boolean isBetterLocation(Location location,
			Location currentBestLocation) {
		boolean result;
		if (currentBestLocation == null) {
			// A new location is always better than no location
			result = true;
		} else {

			// Check whether the new location fix is newer or older
			long timeDelta = location.getTime() - currentBestLocation.getTime();
			// For example, a fix 31 000 ms newer wins regardless of accuracy; one 31 000 ms older
			// always loses.
			boolean isSignificantlyNewer = timeDelta > CHECK_INTERVAL;
			boolean isSignificantlyOlder = timeDelta < -CHECK_INTERVAL;
			boolean isNewer = timeDelta > 0;

			// If it's been more than 30 seconds since the current location,
			// use the new location
			if (isSignificantlyNewer) {
				result = true;
				// If the new location is more than 30 seconds older, it must
				// be worse
			} else if (isSignificantlyOlder) {
				result = false;
			} else {
				// Check whether the new location fix is more or less accurate
				int accuracyDelta = (int) (location.getAccuracy() - currentBestLocation
						.getAccuracy());
				// Accuracy is a radius in metres, so a larger value means a worse fix; the cast
				// drops fractions.
				boolean isLessAccurate = accuracyDelta > 0;
				boolean isMoreAccurate = accuracyDelta < 0;
				// A newer fix from the same provider is still accepted when up to 200 m worse,
				// e.g. 250 m against 100 m gives 150 and passes.
				boolean isSignificantlyLessAccurate = accuracyDelta > 200;

				// Check if the old and new location are from the same provider
				boolean isFromSameProvider = isSameProvider(
						location.getProvider(),
						currentBestLocation.getProvider());

				// Determine location quality using a combination of timeliness
				// and accuracy
				if (isMoreAccurate) {
					result = true;
				} else if (isNewer && !isLessAccurate) {
					result = true;
				} else
					result = isNewer && !isSignificantlyLessAccurate
							&& isFromSameProvider;
			}
		}
		return result;
	}

	/** Checks whether two providers are the same */
	private boolean isSameProvider(String provider1, String provider2) {
		// Two null providers count as the same.
		return provider1 == null ? provider2 == null : provider1
				.equals(provider2);
	}
}
