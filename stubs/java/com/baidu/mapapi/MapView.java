// Stand-in for the Baidu map SDK (com.baidu.mapapi): the map is a plain view that loads and draws no map
// tiles. It keeps a centre and zoom, draws its overlays and places child views at map points; a tap goes
// to the overlays, topmost first. Only the members this app calls. See README "Stand-ins".
package com.baidu.mapapi;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

public class MapView extends ViewGroup {

	/** Places a child view at a map point, offset by x, y pixels and aligned by a gravity. */
	public static class LayoutParams extends ViewGroup.LayoutParams {

		public static final int BOTTOM_CENTER = 81;

		public GeoPoint point;
		public int x;
		public int y;
		public int alignment;

		public LayoutParams(int width, int height, GeoPoint point, int x, int y, int alignment) {
			super(width, height);
			this.point = point;
			this.x = x;
			this.y = y;
			this.alignment = alignment;
		}
	}

	private final List<Overlay> mOverlays = new ArrayList<Overlay>();
	private final MapController mController = new MapController(this);
	private final Projection mProjection = new Projection(this);
	private final GestureDetector mTapDetector;
	private GeoPoint mCenter = new GeoPoint(0, 0);
	private int mZoom = 12;

	public MapView(Context context) {
		this(context, null);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setWillNotDraw(false);
		mTapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				return true;
			}

			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				GeoPoint point = mProjection.fromPixels((int) e.getX(), (int) e.getY());
				for (int i = mOverlays.size() - 1; i >= 0; i--) {
					if (mOverlays.get(i).onTap(point, MapView.this)) {
						break;
					}
				}
				invalidate();
				return true;
			}
		});
	}

	public MapController getController() {
		return mController;
	}

	public Projection getProjection() {
		return mProjection;
	}

	public List<Overlay> getOverlays() {
		return mOverlays;
	}

	public GeoPoint getMapCenter() {
		return mCenter;
	}

	public int getZoomLevel() {
		return mZoom;
	}

	void moveTo(GeoPoint center, int zoom) {
		mCenter = center;
		mZoom = Math.max(3, Math.min(19, zoom));
		requestLayout();
		invalidate();
	}

	/**
	 * Ignored in this stub, unlike the SDK, where true shows built-in zoom buttons.
	 */
	public void setBuiltInZoomControls(boolean on) {
	}

	public void setDrawOverlayWhenZooming(boolean on) {
	}

	/**
	 * Only taps are handled here; unlike the SDK map, dragging and pinching neither pan nor zoom.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return mTapDetector.onTouchEvent(event);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		for (Overlay overlay : new ArrayList<Overlay>(mOverlays)) {
			overlay.draw(canvas, this, false);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		measureChildren(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			int w = child.getMeasuredWidth();
			int h = child.getMeasuredHeight();
			ViewGroup.LayoutParams lp = child.getLayoutParams();
			int left = 0;
			int top = 0;
			if (lp instanceof LayoutParams && ((LayoutParams) lp).point != null) {
				LayoutParams mp = (LayoutParams) lp;
				Point p = mProjection.toPixels(mp.point, null);
				left = p.x + mp.x - w / 2;
				top = p.y + mp.y - h;
			}
			child.layout(left, top, left + w, top + h);
		}
	}
}
