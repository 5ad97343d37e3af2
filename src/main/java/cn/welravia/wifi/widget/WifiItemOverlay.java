/*
 * Turns a list of access-point entities into Baidu map markers and remembers which one was last
 * tapped. The two-argument constructor builds one OverlayItem per entity in list order, then
 * populate makes the base class fetch them through size and createItem; because both lists share
 * that order, a tap index maps straight back to its entity.
 */
package cn.welravia.wifi.widget;

import android.graphics.drawable.Drawable;

import cn.welravia.wifi.entity.WifiGetApsResponseEntity;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.ItemizedOverlay;
import com.baidu.mapapi.OverlayItem;

import java.util.ArrayList;
import java.util.List;

public class WifiItemOverlay extends ItemizedOverlay<OverlayItem> {
	private List<OverlayItem> mOverlayItems = new ArrayList<OverlayItem>();
	/**
	 * Last entity tapped or stored by setPoitem; null until either happens.
	 */
	private WifiGetApsResponseEntity.ApEntity poitem;

	private List<WifiGetApsResponseEntity.ApEntity> poiEntitys;

	public WifiItemOverlay(Drawable marker) {
		super(marker);
	}

	public WifiItemOverlay(Drawable defaultDrawable,
			List<WifiGetApsResponseEntity.ApEntity> mapPOIInfos) {
		// boundCenterBottom anchors the marker image at its bottom centre on the point.
		super(boundCenterBottom(defaultDrawable));
		poiEntitys = mapPOIInfos;
		for (WifiGetApsResponseEntity.ApEntity info : poiEntitys) {

			// Degrees become integer microdegrees and the cast truncates, e.g. 116.397128 becomes
			// 116397128; a non-numeric string makes parseDouble throw NumberFormatException.
			int longitude = (int) (Double.parseDouble(info.getAp_longitude()) * 1E6);
			int latitude = (int) (Double.parseDouble(info.getAp_latitude()) * 1E6);

			GeoPoint ptCenter = new GeoPoint(latitude, longitude); // 用给定的经纬度构造GeoPoint，单位是微度

			// 构建OverlayItem
			OverlayItem item = new OverlayItem(ptCenter, info.getAp_zone_desc(),
					"wifi标记");
			mOverlayItems.add(item);
		}
		populate();// 将自动调用createItem和size()来生成OverlayItem并绘制他们
	}

	@Override
	protected OverlayItem createItem(int index) {
		return mOverlayItems.get(index);
	}

	public WifiGetApsResponseEntity.ApEntity getPoitem() {
		return poitem;
	}

	@Override
	protected boolean onTap(int index) {
		// Recorded before delegating so getPoitem already holds the tapped entity during the base
		// handling.
		poitem = poiEntitys.get(index);

		return super.onTap(index);
	}

	public void setPoitem(WifiGetApsResponseEntity.ApEntity poitem) {
		this.poitem = poitem;
	}

	@Override
	public int size() {
		// Counts the entity list, which matches mOverlayItems because each entity added exactly
		// one item.
		return poiEntitys.size();
	}

}
