// Stand-in for the Baidu map SDK (com.baidu.mapapi), which renders through native libraries and the
// vendor's servers: only the members this app calls. See README "Stand-ins".
package com.baidu.mapapi;

/** The plans a walking route search found. */
public class MKWalkingRouteResult {

	private final MKRoutePlan[] mPlans;

	public MKWalkingRouteResult(MKRoutePlan... plans) {
		mPlans = plans;
	}

	public MKRoutePlan getPlan(int index) {
		return mPlans[index];
	}
}
