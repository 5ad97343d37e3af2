/*
 * Feeds a ListView with one row per related scenic entry, using the same row layout as the related
 * tab of the expandable adapter. setList swaps in the data, turning null into an empty list.
 * getView binds the name, distance, description, count badge and image. A tap on the distance text
 * opens TravelExtScenicNavigator with the current and target coordinates. No item-click callback
 * is offered, so row taps are left to the hosting ListView.
 */
package cn.welravia.external.travel.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.welravia.external.tourism.tools.TourismImageLoader;
import cn.welravia.external.travel.R;
import cn.welravia.external.travel.activity.TravelExtScenicNavigator;
import cn.welravia.external.travel.entity.RelatedScenicAreasDataEntity;
import cn.welravia.wisdom.city.changecity.location.LocationUtil;
import cn.welravia.wisdom.tools.SharedPreferencesUtil;
import cn.welravia.wisdom.tools.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TravelExtPlayAdapter extends BaseAdapter {

	private Context mContext;

	private final LayoutInflater mInflater;

	/**
	 * Starts empty so getCount returns 0 before setList is first called.
	 */
	private List<RelatedScenicAreasDataEntity> datas = new ArrayList<RelatedScenicAreasDataEntity>();

	/**
	 * Shared by all rows; failed image loads fall back to the default scenic background.
	 */
	private TourismImageLoader loader;

	public TravelExtPlayAdapter(Context context) {
		this.mContext = context;
		mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		loader = new TourismImageLoader(context);
		loader.setDefaultFailImage(R.drawable.travel_ext_scenic_details_default_bg);
	}

	/**
	 * A null list becomes an immutable empty list; any other list is kept by reference, not
	 * copied.
	 */
	public void setList(List<RelatedScenicAreasDataEntity> mDatas) {
		if (mDatas == null) {
			this.datas = Collections
					.<RelatedScenicAreasDataEntity> emptyList();
		} else {
			this.datas = mDatas;
		}
	}

	public List<RelatedScenicAreasDataEntity> getDatas() {
		return this.datas;
	}

	@Override
	public int getCount() {
		// Equals the list size, for example 0 for an empty list, in which case the ListView never
		// calls getView.
		return datas != null && datas.size() > 0 ? datas.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A fresh Holder is made on every call but kept only when a row is inflated; for a
		// recycled row it is replaced by the one stored in the view's tag.
		Holder holder = new Holder();
		// Inflation happens only when there is data, which holds whenever getView is reached
		// because getCount is 0 for an empty list.
		if (convertView == null && datas.size() > 0) {
			convertView = mInflater.inflate(R.layout.item_traval_play_about,
					null);
			holder.mTourismImg = (ImageView) convertView
					.findViewById(R.id.iv_bg_icon);
			holder.mSubImageNum = (TextView) convertView
					.findViewById(R.id.tv_num);
			holder.mTourismTitle = (TextView) convertView
					.findViewById(R.id.scenic_titile);
			holder.mTourismTv = (TextView) convertView
					.findViewById(R.id.area_describe);
			holder.distance = (TextView) convertView
					.findViewById(R.id.distance);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		holder.mTourismTitle.setText(datas.get(position).getName());
		// 距离
		if (!StringUtil.isEmpty(datas.get(position).getDistance())) {
			holder.distance.setText("距离：" + datas.get(position).getDistance()
					+ "km");
		}
		// 简介
		if (!StringUtil.isEmpty(datas.get(position).getArea_describe())) {
			holder.mTourismTv.setText(datas.get(position).getArea_describe());
		}

		// Clearing and hiding the badge when the count is empty stops a recycled row from showing
		// the previous entry's number.
		if (!StringUtil.isEmpty(datas.get(position).getShow_num())) {
			holder.mSubImageNum.setVisibility(View.VISIBLE);
			holder.mSubImageNum.setText(datas.get(position).getShow_num());
		} else {
			holder.mSubImageNum.setText("");
			holder.mSubImageNum.setVisibility(View.GONE);
		}

		// 加载图像
		String imgUrl = datas.get(position).getIcon();
		this.loader.loadUrl(holder.mTourismImg, imgUrl);

		// 去那儿
		holder.distance.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 进入导航页面
				String curlatitude = LocationUtil.getLatitude(mContext);
				String curlongtitude = LocationUtil.getLongitude(mContext);
				// Both current coordinates must be present. Each extra is "latitude,longitude",
				// for example "30.5,114.3".
				if (curlatitude != null && curlongtitude != null) {
					try {
						Intent scenicNavigator = new Intent(mContext,
								TravelExtScenicNavigator.class);

						String location = curlatitude + ","
								+ curlongtitude;
						scenicNavigator.putExtra(
								"TRAVEL_EXT_KEY_LOCATION_LON_LAT",
								location);
						String scenic = datas.get(position).getLatitude()
								+ ","
								+ datas.get(position).getLongitude();
						scenicNavigator.putExtra(
								"TRAVEL_EXT_INTENT_SCENIC_LON_LAT",
								scenic);
						// The current road name comes from shared preferences and defaults to an
						// empty string.
						String locName = SharedPreferencesUtil.getValue(
								mContext, "TRAVEL_EXT_KEY_ROAD_NAME",
								"");
						scenicNavigator.putExtra(
								"TRAVEL_EXT_INTENT_LOCATION_ROAD_NAME",
								locName);

						String scenicName = datas.get(position).getName();
						scenicNavigator.putExtra(
								"TRAVEL_EXT_INTENT_SCENIC_ROAD_NAME",
								scenicName);
						mContext.startActivity(scenicNavigator);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});

		return convertView;
	}

	/***
	 * datas holder
	 */
	static class Holder {
		public TextView mTourismTitle;
		public ImageView mTourismImg;
		public TextView mSubImageNum;
		public TextView mTourismTv;
		public TextView distance;
	}

}
