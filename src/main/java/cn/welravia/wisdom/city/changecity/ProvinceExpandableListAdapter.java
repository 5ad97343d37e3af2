/*
 * Adapter for an expandable list with provinces as groups and their cities as children; mChilds
 * holds one city list per province, at the same index. It also fills ProvinceExpandableListView's
 * pinned header through configureHeader, using the same province name as the group rows. Rows for
 * under-construction cities show the server's notice as a tip.
 */
package cn.welravia.wisdom.city.changecity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import cn.welravia.wisdom.city.entity.CityEntity;
import cn.welravia.wisdom.city.entity.ProvinceEntity;
import cn.welravia.wisdom.city.v6.R;

import java.util.List;

/**
 * 省份（组）和城市（子项）；建设中的城市显示提示
 */
public class ProvinceExpandableListAdapter extends BaseExpandableListAdapter {

	private final LayoutInflater mInflater;
	private List<ProvinceEntity> mGroups;
	/**
	 * Index i holds the cities of the province at index i of mGroups.
	 */
	private List<List<CityEntity>> mChilds;

	public ProvinceExpandableListAdapter(Context context, ProvinceExpandableListView listView,
			List<ProvinceEntity> groups, List<List<CityEntity>> childs) {
		mInflater = LayoutInflater.from(context);
		mGroups = groups;
		mChilds = childs;
	}

	/**
	 * These setters only replace the lists; call notifyDataSetChanged afterwards so the list
	 * redraws.
	 */
	public void setGroupArray(List<ProvinceEntity> groups) {
		mGroups = groups;
	}

	public void setChildArray(List<List<CityEntity>> childs) {
		mChilds = childs;
	}

	/** 固定表头显示该组的省份名 */
	public void configureHeader(View header, int groupPosition) {
		((TextView) header.findViewById(R.id.province_group_name))
				.setText(mGroups.get(groupPosition).getProvinceName());
	}

	@Override
	public int getGroupCount() {
		// Counts only groups that have both a province and a city list, so 5 provinces with 4 city
		// lists gives 4. This way getChildrenCount is never asked for an index that has no list.
		return mGroups == null ? 0 : Math.min(mGroups.size(), mChilds == null ? 0 : mChilds.size());
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return mChilds.get(groupPosition).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return mGroups.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return mChilds.get(groupPosition).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Positions double as ids, which is why hasStableIds reports false.
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Recycled views are reused, and only new ones are inflated.
			convertView = mInflater.inflate(R.layout.widget_province_group_header, parent, false);
		}
		configureHeader(convertView, groupPosition);
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.listview_item_province, parent, false);
		}
		CityEntity city = mChilds.get(groupPosition).get(childPosition);
		((TextView) convertView.findViewById(R.id.city_item_name)).setText(city.getCity_name());
		TextView tip = (TextView) convertView.findViewById(R.id.city_item_tip);
		// The tip is always set, even to "", so a recycled row does not keep the tip of a previous
		// city.
		tip.setText("1".equals(city.getIs_build()) ? city.getAlter_msg() : "");
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
