/*
 * Overlay for the searched map position that shows the tip text in a popup when its marker is
 * tapped. Any tap on the map first asks the listener to remove the popup. Tapping the marker shows
 * the popup only when a listener is set and tip is not empty. setTip has to be called before a
 * marker tap will show anything.
 */
package cn.welravia.road.map.widget;

import android.graphics.drawable.Drawable;

import cn.welravia.wisdom.tools.StringUtil;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.platform.comapi.basestruct.GeoPoint;

/**
 * 地图查询位置自定义覆盖物
 */
public class SearchPositionOverlayItem extends ItemizedOverlay<OverlayItem> {
	public String tip;
	private ClickSearchPosPopListener clickPopListener;
	
	public SearchPositionOverlayItem (Drawable marker, MapView mapView){ 
		super(marker, mapView); 
	} 
	
	@Override
	public boolean onTap(GeoPoint p, MapView mapView) {
		if(clickPopListener != null){
			clickPopListener.removePopOnClickMap();
		}
		return super.onTap(p, mapView);
	}

	public void setTip(String tip){this.tip = tip;}
	@Override 
	protected boolean onTap(int i) { 
		// A null or empty tip, as judged by StringUtil.isEmpty, shows no popup, but the tap still
		// reaches the base overlay.
		if(clickPopListener != null && !StringUtil.isEmpty(tip)){
			clickPopListener.showSearchPopupOverlay(tip);
		}
		return super.onTap(i); 
	}
	
	public void setClickPopListener(ClickSearchPosPopListener clickPopListener) {
		this.clickPopListener = clickPopListener;
	}

	/**
	 * Callbacks from the overlay to show the tip popup and to remove it.
	 */
	public static interface ClickSearchPosPopListener{
		public void showSearchPopupOverlay(String tip);
		public void removePopOnClickMap();
	}
}
