// Stand-in for the Baidu map SDK (com.baidu.mapapi), which renders through native libraries and the
// vendor's servers: only the members this app calls. See README "Stand-ins".
package com.baidu.mapapi;

import android.content.Context;
import android.graphics.Canvas;

/** Draws a transit plan as a line through its route's points. */
public class TransitOverlay extends Overlay {

	private MKTransitRoutePlan mPlan;

	public TransitOverlay(Context context, MapView mapView) {
	}

	public void setData(MKTransitRoutePlan plan) {
		mPlan = plan;
	}

	@Override
	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
		if (mPlan != null) {
			RouteOverlay.drawPath(canvas, mapView, mPlan.getRoute(0).getPoints());
		}
	}
}
