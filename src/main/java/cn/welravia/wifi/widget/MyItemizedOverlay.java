/*
 * Draws a single marker for the chosen search centre on a Baidu map.
 */
package cn.welravia.wifi.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.ItemizedOverlay;
import com.baidu.mapapi.OverlayItem;

/**
 * 用户点选的搜索中心点标记
 */
public class MyItemizedOverlay extends ItemizedOverlay<OverlayItem> {

	private OverlayItem centerItem;

	public MyItemizedOverlay(Drawable marker, Context context, GeoPoint centerPt) {
		// boundCenterBottom anchors the marker image so that its bottom centre sits on the point.
		super(boundCenterBottom(marker));
		centerItem = new OverlayItem(centerPt, "中心点", "wifi搜索中心");
		// populate reads size and createItem, so it must run after centerItem is set.
		populate();
	}

	@Override
	protected OverlayItem createItem(int i) {
		// The index is ignored because size always reports one item.
		return centerItem;
	}

	@Override
	public int size() {
		return 1;
	}
}
