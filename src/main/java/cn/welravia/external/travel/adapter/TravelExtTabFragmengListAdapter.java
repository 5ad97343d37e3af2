/*
 * Supplies a ListView with at most one row that summarises a calculated route. The row shows the
 * road names joined by dashes between the trip's start and end names, plus a taxi fare rounded
 * down to whole yuan. The constructor fixes which route is shown (priorIndex) and which start and
 * end names frame it (FromTo), while setList can swap the route list. The row always binds the
 * route at priorIndex, not the one at position.
 */
package cn.welravia.external.travel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.welravia.external.travel.R;
import cn.welravia.external.travel.entity.CalculateRouteDataEntity;
import cn.welravia.external.travel.view.MarqueeTextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TravelExtTabFragmengListAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater inflater;
	/**
	 * Index into crDataEntityList of the route that is displayed; it must be inside the list
	 * whenever getCount returns 1.
	 */
	private int priorIndex;
	private List<CalculateRouteDataEntity> crDataEntityList = new ArrayList<CalculateRouteDataEntity>();
	/**
	 * Index 0 holds the start name and index 1 the end name.
	 */
	private String[] msgFormTo;

	public TravelExtTabFragmengListAdapter(Context context, int priorIndex,
			List<CalculateRouteDataEntity> mDatas, String[] FromTo) {
		this.mContext = context;
		this.priorIndex = priorIndex;
		this.crDataEntityList = mDatas;
		this.msgFormTo = FromTo;
	}

	@Override
	public int getItemViewType(int position) {
		
		return super.getItemViewType(position);
	}

	@Override
	public int getViewTypeCount() {
		return super.getViewTypeCount();
	}

	public void setList(List<CalculateRouteDataEntity> mDatas) {
		if (mDatas == null) {
			this.crDataEntityList = Collections
					.<CalculateRouteDataEntity> emptyList();
		} else {
			this.crDataEntityList = mDatas;
		}
	}

	@Override
	public int getCount() {
		// One row for any non-empty list; for example, three routes still give 1.
		return crDataEntityList != null && crDataEntityList.size() > 0 ? 1 : 0;
	}

	@Override
	public Object getItem(int position) {
		return crDataEntityList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// The inflater is fetched here, on first inflation, rather than in the constructor.
			inflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.travel_ext_scenic_navigator_fragment_list_item, null);
			holder = new ViewHolder();
			holder.ivItemInfoImg = (ImageView) convertView
					.findViewById(R.id.iv_item_info);

			holder.tvRouteInfo = (MarqueeTextView) convertView
					.findViewById(R.id.tv_route);
			holder.tvRouteInfo.setInnerFocus(true);

			holder.tvDetailInfo = (TextView) convertView
					.findViewById(R.id.tv_cost);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// 组装起点终点
		CalculateRouteDataEntity mData = crDataEntityList.get(priorIndex);
		String strRoute = "";
		// Every road is followed by a dash; for example, roads [A, B] give "A-B-".
		for (int i = 0; i < mData.getRoads().size(); i++) {
			strRoute += mData.getRoads().get(i) + "-";
		}
		// contains is a substring test; for example, start "X" missing from "A-B-" makes it
		// "X-A-B-".
		if (!strRoute.contains(msgFormTo[0])) {
			strRoute = msgFormTo[0] + "-" + strRoute;
		}

		// If the end name already appears, only the trailing dash is cut, so "X-A-B-" with end "B"
		// gives "X-A-B". Otherwise the end name goes after the dash, so end "C" gives "X-A-B-C".
		if (!strRoute.contains(msgFormTo[1])) {
			strRoute = strRoute + msgFormTo[1];
		} else {
			strRoute = strRoute.substring(0, strRoute.length() - 1);
		}
		holder.tvRouteInfo.setText(strRoute);

		// 设置预算
		int iTaxiCost = Double.valueOf(mData.getTaxi_cost()).intValue();
		holder.tvDetailInfo.setText("打车约"+iTaxiCost+"元");
		return convertView;
	}

	/*****************
	 * ViewHolder
	 ***************************/
	class ViewHolder {
		ImageView ivItemInfoImg; // 信息frg界面图片
		MarqueeTextView tvRouteInfo; // 线路
		TextView tvDetailInfo; // 花费
	}
}
