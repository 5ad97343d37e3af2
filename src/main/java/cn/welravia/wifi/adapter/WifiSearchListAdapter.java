/*
 * Adapter for the search result list. Each row shows an access point's location text and its
 * straight-line distance, in whole metres, from the start position given at construction. The
 * distance is recomputed on every getView from the access point's latitude and longitude strings,
 * so a new start position needs a new adapter.
 */
package cn.welravia.wifi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.welravia.wifi.R;
import cn.welravia.wifi.entity.WifiGetApsResponseEntity.ApEntity;
import cn.welravia.wifi.tools.MapViewTools;

import java.util.Collections;
import java.util.List;

/**
 * Wifi跳转信息
 */
public class WifiSearchListAdapter extends BaseAdapter {

	private List<ApEntity> apEntitis;

	private LayoutInflater mInflater;

	private double startLat;

	private double startLon;

	static class Holder {
		TextView wifiAddress;

		TextView wifiDistance;

		ImageView wifiListBtn;
	}

	public WifiSearchListAdapter(Context context, List<ApEntity> items,
			double lat, double lon) {
		this.mInflater = LayoutInflater.from(context);
		// A null list becomes an empty one so the list view shows no rows.
		this.apEntitis = items == null ? Collections.<ApEntity> emptyList()
				: items;
		this.startLat = lat;
		this.startLon = lon;
	}

	public int getCount() {
		return apEntitis.size();
	}

	public Object getItem(int position) {
		return apEntitis.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ApEntity apEntity = apEntitis.get(position);
		Holder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.wifi_listview_search_item,
					null);
			if (apEntitis.size() == 0) {
				return convertView;
			}
			holder = new Holder();
			holder.wifiAddress = (TextView) convertView
					.findViewById(R.id.wifi_address);
			holder.wifiDistance = (TextView) convertView
					.findViewById(R.id.wifi_item_distance);
			holder.wifiListBtn = (ImageView) convertView
					.findViewById(R.id.wifi_go_into_route);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		// The coordinates arrive as strings; a missing or non-numeric value throws a
		// NumberFormatException while the row is drawn.
		double wifiLat = Double.parseDouble(apEntity.getAp_latitude());
		double wifiLon = Double.parseDouble(apEntity.getAp_longitude());

		// MapViewTools.getDistance is cast to int, which drops the fraction: 152.9 shows as "距离 :
		// 152米".
		int distance = (int) MapViewTools.getDistance(startLat, startLon,
				wifiLat, wifiLon);
		holder.wifiDistance.setText("距离 : " + String.valueOf(distance) + "米");
		holder.wifiAddress.setText(apEntity.getAp_location());

		return convertView;
	}

}
