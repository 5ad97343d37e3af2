// Stand-in for the Baidu map SDK's route search (com.baidu.mapapi), which asks the vendor's servers: this
// one asks no server, so every search reports "no result" (null, error code RESULT_NOT_FOUND) to the
// listener on the main thread, as the SDK does when nothing is found. Only the members this app calls.
// See README "Stand-ins".
package com.baidu.mapapi;

import android.os.Handler;
import android.os.Looper;

public class MKSearch {

	/** Error code of a search that found nothing. */
	public static final int RESULT_NOT_FOUND = 100;

	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private MKSearchListener mListener;

	public boolean init(BMapManager manager, MKSearchListener listener) {
		mListener = listener;
		return true;
	}

	/**
	 * The policy is ignored here; in the SDK it picks which kind of driving route the search
	 * prefers.
	 */
	public int setDrivingPolicy(int policy) {
		return 0;
	}

	public int transitSearch(String city, MKPlanNode start, MKPlanNode end) {
		return post(new Runnable() {
			@Override
			public void run() {
				mListener.onGetTransitRouteResult(null, RESULT_NOT_FOUND);
			}
		});
	}

	public int drivingSearch(String startCity, MKPlanNode start, String endCity, MKPlanNode end) {
		return post(new Runnable() {
			@Override
			public void run() {
				mListener.onGetDrivingRouteResult(null, RESULT_NOT_FOUND);
			}
		});
	}

	public int walkingSearch(String startCity, MKPlanNode start, String endCity, MKPlanNode end) {
		return post(new Runnable() {
			@Override
			public void run() {
				mListener.onGetWalkingRouteResult(null, RESULT_NOT_FOUND);
			}
		});
	}

	/** Returns 0 when the search was sent, -1 before {@link #init}. */
	private int post(Runnable answer) {
		if (mListener == null) {
			return -1;
		}
		mHandler.post(answer);
		return 0;
	}
}
