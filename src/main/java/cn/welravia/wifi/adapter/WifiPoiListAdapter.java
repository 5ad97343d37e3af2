/*
 * Adapter for a list of access points in which each row shows an access point's location text and
 * the same distance value, stored once for the whole list.
 */
package cn.welravia.wifi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.welravia.wifi.R;
import cn.welravia.wifi.entity.WifiGetApsResponseEntity.ApEntity;

import java.util.Collections;
import java.util.List;

/**
 * Wifi跳转信息
 */
public class WifiPoiListAdapter extends BaseAdapter {

	private List<ApEntity> apEntitis;

	private LayoutInflater mInflater;

	private int distance;

	static class Holder {
		TextView wifiApIPAddr;

		TextView wifiDistance;
	}

	public WifiPoiListAdapter(Context context, List<ApEntity> items, int distance) {
		this.mInflater = LayoutInflater.from(context);
		// A null list becomes an empty one, so getCount returns 0 instead of throwing.
		this.apEntitis = items == null ? Collections.<ApEntity> emptyList() : items;
		this.distance = distance;
	}

	/**
	 * Replaces the list and shared distance without a null guard or notifyDataSetChanged, so lst
	 * must be non-null and the caller must trigger the refresh.
	 */
	public void addParam(List<ApEntity> lst, int distance) {
		this.apEntitis = lst;
		this.distance = distance;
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
			convertView = mInflater.inflate(
					R.layout.wifi_listview_map_pop_item, null);
			if (apEntitis.size() == 0) {
				return convertView;
			}
			holder = new Holder();
			holder.wifiApIPAddr = (TextView) convertView
					.findViewById(R.id.wifi_ap_ip_addr);
			holder.wifiDistance = (TextView) convertView
					.findViewById(R.id.wifi_ap_distance);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		holder.wifiApIPAddr.setText(apEntity.getAp_location());
		// Every row shows the single stored distance, for example 120 becomes "120米".
		holder.wifiDistance.setText(String.valueOf(distance) + "米");

		return convertView;
	}

}
