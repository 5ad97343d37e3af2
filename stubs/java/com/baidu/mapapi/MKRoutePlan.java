// Stand-in for the Baidu map SDK (com.baidu.mapapi), which renders through native libraries and the
// vendor's servers: only the members this app calls. See README "Stand-ins".
package com.baidu.mapapi;

/** A driving or walking plan: one or more routes. */
public class MKRoutePlan {

	private final MKRoute[] mRoutes;

	public MKRoutePlan(MKRoute... routes) {
		mRoutes = routes;
	}

	public MKRoute getRoute(int index) {
		return mRoutes[index];
	}
}
