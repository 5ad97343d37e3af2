/*
 * Grid adapter over a list of cities that shows each name in a reused row. getItem returns the
 * AreaEntity, so the page's item click handler can read the chosen city.
 */
package cn.welravia.external.tourism.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.welravia.external.tourism.R;

import com.welravia.surfingscene.entity.AreaEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索页的热门城市格子：显示城市名，点击由页面打开城市页面。
 */
public class HotCityAdapter extends BaseAdapter {

	private final Activity mActivity;
	private final List<AreaEntity> mList;

	public HotCityAdapter(Activity activity, List<AreaEntity> list) {
		mActivity = activity;
		// The given list is kept as it is, so changes the caller makes to it show after
		// notifyDataSetChanged; null becomes an empty list.
		mList = list == null ? new ArrayList<AreaEntity>() : list;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mActivity.getLayoutInflater().inflate(R.layout.tourism_item_hot_city, parent, false);
		}
		((TextView) convertView.findViewById(R.id.tourism_hot_city_name)).setText(mList.get(position).getAreaName());
		return convertView;
	}
}
