/*
 * Map overlay that places one Baidu marker per camera entity that has coordinates, and reports
 * taps to a ClickPopListener. setCameras rebuilds the markers and mGloeyeList together, so the
 * index the overlay passes to onTap(int) picks the same entity. A tap anywhere on the map first
 * asks the listener to remove its popup. A tap on a marker then asks the listener to show the
 * popup for that entity.
 */
package cn.welravia.road.map.widget;

import android.graphics.drawable.Drawable;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.welravia.surfingscene.entity.GlobalEyeEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 绘制全球眼标注图层
 */
public class CameraOverlayItem extends ItemizedOverlay<OverlayItem> {
	private List<GlobalEyeEntity> mGloeyeList = new ArrayList<GlobalEyeEntity>();//视频点集合
	private List<GlobalEyeEntity> tempGloeyeList = new ArrayList<GlobalEyeEntity>();//视频点集合
	private List<OverlayItem> mOverlayItemList = new ArrayList<OverlayItem>();
	private ClickPopListener clickPopListener;

	public CameraOverlayItem (Drawable marker, MapView mapView){ 
		super(marker, mapView); 
	} 
	
	/**
	 * 给地图加入视频点
	 * @param geyeList
	 */
	public void setCameras(List<GlobalEyeEntity> geyeList){
		// A null list returns here and leaves the current markers and entities in place.
		if(geyeList == null || geyeList.size() < 0) return;
		tempGloeyeList.clear();
		// The markers of an earlier call are removed, so marker i stays mGloeyeList's entity i.
		mOverlayItemList.clear();
		removeAll();
		for(GlobalEyeEntity entity : geyeList){
			// Entities with a null or "0" latitude or longitude get no marker and are left out of
			// the entity list, so indexes stay aligned.
			if(entity.getLatitude()!= null && !entity.getLatitude().equals("0")
			&& entity.getLongitude()!= null && !entity.getLongitude().equals("0")){
				// Degrees are scaled to the integer microdegrees that GeoPoint takes, and the cast
				// truncates: "31.2304" becomes 31230400. A non-numeric string makes Double.valueOf
				// throw NumberFormatException.
				int latitude = (int)(Double.valueOf(entity.getLatitude())*1e6);
				int longitude = (int)(Double.valueOf(entity.getLongitude())*1e6);
				GeoPoint geyePoint = new GeoPoint(latitude, longitude);
				mOverlayItemList.add(new OverlayItem(geyePoint, entity.getPuName(), ""));
				tempGloeyeList.add(entity);
			}
		}
		// From here on both fields point to the same list, so the clear at the start of the next
		// call also empties mGloeyeList.
		mGloeyeList = tempGloeyeList;
		addItem(mOverlayItemList);
		mMapView.refresh();
	}
	
	@Override
	public boolean onTap(GeoPoint p, MapView mapView) {
		if(clickPopListener != null){
			clickPopListener.removePopOnClickMap();
		}
		return super.onTap(p, mapView);
	}

	@Override 
	protected boolean onTap(int i) { 
		if(clickPopListener != null && mGloeyeList.size() > 0){
			GlobalEyeEntity globalEyeEntity = mGloeyeList.get(i);
			clickPopListener.showCameraPopupOverlay(globalEyeEntity);
		}
		return super.onTap(i); 
	}
	
	public void setClickPopListener(ClickPopListener clickPopListener) {
		this.clickPopListener = clickPopListener;
	}

	/**
	 * Callbacks from the overlay: one shows the popup for a tapped camera, the other removes it on
	 * a map tap.
	 */
	public static interface ClickPopListener{
		public void showCameraPopupOverlay(GlobalEyeEntity entity);
		public void removePopOnClickMap();
	}
}
