// Stand-in for the Baidu map SDK (com.baidu.mapapi), which renders through native libraries and the
// vendor's servers: only the members this app calls. See README "Stand-ins".
package com.baidu.mapapi;

/** A transit plan: the route of its lines. */
public class MKTransitRoutePlan extends MKRoutePlan {

	public MKTransitRoutePlan(MKRoute... routes) {
		super(routes);
	}
}
