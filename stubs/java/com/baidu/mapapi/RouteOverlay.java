// Stand-in for the Baidu map SDK (com.baidu.mapapi), which renders through native libraries and the
// vendor's servers: only the members this app calls. See README "Stand-ins".
package com.baidu.mapapi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;

/** Draws a route as a line through its points. */
public class RouteOverlay extends Overlay {

	private MKRoute mRoute;

	public RouteOverlay(Context context, MapView mapView) {
	}

	public void setData(MKRoute route) {
		mRoute = route;
	}

	@Override
	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
		if (mRoute != null) {
			drawPath(canvas, mapView, mRoute.getPoints());
		}
	}

	static void drawPath(Canvas canvas, MapView mapView, GeoPoint[] points) {
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(0xcc3366ff);
		paint.setStrokeWidth(6);
		Point last = null;
		for (GeoPoint gp : points) {
			Point p = mapView.getProjection().toPixels(gp, null);
			if (last != null) {
				canvas.drawLine(last.x, last.y, p.x, p.y, paint);
			}
			last = p;
		}
	}
}
