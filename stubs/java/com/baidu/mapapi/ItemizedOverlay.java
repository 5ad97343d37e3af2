// Stand-in for the Baidu map SDK (com.baidu.mapapi), which renders through native libraries and the
// vendor's servers: only the members this app calls. See README "Stand-ins".
package com.baidu.mapapi;

import java.util.ArrayList;
import java.util.List;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.Drawable;

/**
 * A layer of marked points drawn with one marker; a tap on a marker calls {@link #onTap(int)}, which
 * focuses the item and tells the focus listener.
 */
public abstract class ItemizedOverlay<Item extends OverlayItem> extends Overlay {

	/** Told when a tap focuses an item. */
	public interface OnFocusChangeListener {
		void onFocusChanged(ItemizedOverlay<?> overlay, OverlayItem newFocus);
	}

	private final Drawable mMarker;
	private final List<Item> mItems = new ArrayList<Item>();
	private OnFocusChangeListener mFocusListener;

	public ItemizedOverlay(Drawable defaultMarker) {
		mMarker = defaultMarker;
		if (defaultMarker.getBounds().isEmpty()) {
			boundCenterBottom(defaultMarker);
		}
	}

	/** Sets the marker's bounds so that its bottom centre stands on the point. */
	protected static Drawable boundCenterBottom(Drawable marker) {
		int w = marker.getIntrinsicWidth();
		int h = marker.getIntrinsicHeight();
		marker.setBounds(-w / 2, -h, w - w / 2, 0);
		return marker;
	}

	protected abstract Item createItem(int i);

	public abstract int size();

	/** Reads the items through {@link #createItem(int)} and {@link #size()}. */
	protected final void populate() {
		mItems.clear();
		for (int i = 0; i < size(); i++) {
			mItems.add(createItem(i));
		}
	}

	public void setOnFocusChangeListener(OnFocusChangeListener listener) {
		mFocusListener = listener;
	}

	protected boolean onTap(int index) {
		if (mFocusListener != null) {
			mFocusListener.onFocusChanged(this, mItems.get(index));
		}
		return true;
	}

	@Override
	public boolean onTap(GeoPoint point, MapView mapView) {
		Point tap = mapView.getProjection().toPixels(point, null);
		for (int i = mItems.size() - 1; i >= 0; i--) {
			Point p = mapView.getProjection().toPixels(mItems.get(i).getPoint(), null);
			if (mMarker.getBounds().contains(tap.x - p.x, tap.y - p.y)) {
				return onTap(i);
			}
		}
		return false;
	}

	@Override
	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
		for (Item item : mItems) {
			Point p = mapView.getProjection().toPixels(item.getPoint(), null);
			canvas.save();
			canvas.translate(p.x, p.y);
			mMarker.draw(canvas);
			canvas.restore();
		}
	}
}
