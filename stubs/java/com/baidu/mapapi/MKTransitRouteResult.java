// Stand-in for the Baidu map SDK (com.baidu.mapapi), which renders through native libraries and the
// vendor's servers: only the members this app calls. See README "Stand-ins".
package com.baidu.mapapi;

/** The plans a transit route search found. */
public class MKTransitRouteResult {

	private final MKTransitRoutePlan[] mPlans;

	public MKTransitRouteResult(MKTransitRoutePlan... plans) {
		mPlans = plans;
	}

	public int getNumPlan() {
		return mPlans.length;
	}

	public MKTransitRoutePlan getPlan(int index) {
		return mPlans[index];
	}
}
