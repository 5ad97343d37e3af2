/*
 * Feeds a ListView with one row per scenic area, showing its name, distance, level and image. A
 * video icon is shown only for entries whose type is 2. setList swaps in the data, turning null
 * into an empty list, and each row is bound straight from the entry at its position. A tap on the
 * distance text opens TravelExtScenicNavigator with the current and target coordinates and the two
 * road names.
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
import cn.welravia.external.travel.entity.ScenicAreaDataEntity;
import cn.welravia.wisdom.city.changecity.location.LocationUtil;
import cn.welravia.wisdom.tools.SharedPreferencesUtil;
import cn.welravia.wisdom.tools.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TravelListAdapter extends BaseAdapter {

	private Context mContext;

	private final LayoutInflater mInflater;

	/**
	 * Starts empty so getCount returns 0 before the first setList call.
	 */
	private List<ScenicAreaDataEntity> datas = new ArrayList<ScenicAreaDataEntity>();

	/**
	 * Shared by all rows; failed image loads show the default scenic background.
	 */
	private TourismImageLoader loader;

	public TravelListAdapter(Context context) {
		this.mContext = context;
		mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		loader = new TourismImageLoader(context);
		loader.setDefaultFailImage(R.drawable.travel_ext_scenic_details_default_bg);
	}

	/**
	 * A non-null list is kept by reference; setList does not notify the ListView itself.
	 */
	public void setList(List<ScenicAreaDataEntity> mDatas) {
		if (mDatas == null) {
			this.datas = Collections.<ScenicAreaDataEntity> emptyList();
		} else {
			this.datas = mDatas;
		}
	}

	@Override
	public int getCount() {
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
		Holder holder;
		// A row is inflated only when no recycled view is offered; its holder is cached in the
		// view's tag for later reuse.
		if (convertView == null) {
			holder = new Holder();
			convertView = mInflater.inflate(R.layout.travel_list_item, null);
			holder.mTourismImg = (ImageView) convertView
					.findViewById(R.id.iv_bg_icon);
			holder.mTourismTitle = (TextView) convertView
					.findViewById(R.id.scenic_titile);
			holder.mTourismLevel = (TextView) convertView
					.findViewById(R.id.scenic_level);
			holder.mTourismVideoIcon = (ImageView) convertView
					.findViewById(R.id.iv_video_icon);
			holder.distance = (TextView) convertView
					.findViewById(R.id.distance);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		ScenicAreaDataEntity travelInfo = datas.get(position);
		holder.mTourismTitle.setText(datas.get(position).getName());
		// Written on every bind without an empty check; for example, distance "1.2" shows 距离1.2km.
		// Unlike the related-entry adapters, there is no colon.
		holder.distance.setText("距离" + datas.get(position).getDistance()+"km");
		// The level is reset to "" when empty, so a recycled row never keeps the previous entry's
		// level.
		if (!StringUtil.isEmpty(datas.get(position).getArea_level()))
			holder.mTourismLevel.setText(datas.get(position).getArea_level());
		else
			holder.mTourismLevel.setText("");
		// 加载图像
		String imgUrl = travelInfo.getIcon();
		this.loader.loadUrl(holder.mTourismImg, imgUrl);
		// Both branches set the visibility, so a recycled row loses a video icon left over from a
		// previous entry.
		if(travelInfo.getType() == 2){
			holder.mTourismVideoIcon.setVisibility(View.VISIBLE);
		}else{
			holder.mTourismVideoIcon.setVisibility(View.GONE);
		}
		// A new listener is set on every bind and captures the final position, so navigation
		// targets the row's current entry.
		holder.distance.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 进入导航页面
				String curlatitude = LocationUtil.getLatitude(mContext);
				String curlongtitude = LocationUtil.getLongitude(mContext);
				// Both current coordinates must be present, or the tap does nothing. Extras are
				// "latitude,longitude", for example "30.5,114.3".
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
		public ImageView mTourismVideoIcon;
		public TextView mTourismLevel;
		public TextView distance;
	}

}
