/*
 * Feeds an expandable list with provinces as groups and their cities as children. Groups come from
 * the list given to setData. Children are read from each province's city list on every call
 * through cities, so a null city list shows as an empty group. Each city row gets a fresh click
 * listener that opens CityTourismActivity for that city and then reports the hit to
 * ModuleStaticsMgr.
 */
package cn.welravia.external.tourism.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import cn.welravia.external.tourism.R;
import cn.welravia.external.tourism.activity.CityTourismActivity;
import cn.welravia.external.tourism.datamgr.ModuleStaticsMgr;

import com.welravia.surfingscene.entity.AreaEntity;
import com.welravia.surfingscene.entity.AreaProvinceEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择城市：按省分组的城市，点击城市打开城市页面。
 */
public class CityAdapter extends BaseExpandableListAdapter {

	private final Activity mActivity;
	private List<AreaProvinceEntity> mList = new ArrayList<AreaProvinceEntity>();

	public CityAdapter(Activity activity) {
		mActivity = activity;
	}

	public void setData(List<AreaProvinceEntity> list) {
		// A null list becomes empty, so the counts stay zero. The list view refreshes only after
		// notifyDataSetChanged, which is not called here.
		mList = list == null ? new ArrayList<AreaProvinceEntity>() : list;
	}

	/**
	 * getChildrenCount, getChild and getChildView all go through here, so they agree on an empty
	 * list when a province has none.
	 */
	private List<AreaEntity> cities(int groupPosition) {
		List<AreaEntity> list = mList.get(groupPosition).getCityList();
		return list == null ? new ArrayList<AreaEntity>() : list;
	}

	@Override
	public int getGroupCount() {
		return mList.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return cities(groupPosition).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return mList.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return cities(groupPosition).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Ids are positions, unique only within their own level, and hasStableIds reports false to
		// match.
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
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mActivity.getLayoutInflater().inflate(R.layout.tourism_item_city_group, parent, false);
		}
		((TextView) convertView.findViewById(R.id.tourism_city_group_name)).setText(mList.get(groupPosition).getAreaName());
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		if (convertView == null) {
			convertView = mActivity.getLayoutInflater().inflate(R.layout.tourism_item_city, parent, false);
		}
		// The entity is read at bind time and captured by the listener, so a recycled row always
		// opens the city it currently shows.
		final AreaEntity entity = cities(groupPosition).get(childPosition);
		((TextView) convertView.findViewById(R.id.tourism_city_name)).setText(entity.getAreaName());
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(mActivity, CityTourismActivity.class);
				i.putExtra("k_return_title", mActivity.getString(R.string.tourism_select_city));
				i.putExtra("k_area", entity);
				mActivity.startActivity(i);
				// The hit is reported after the activity starts, with the city's area code.
				ModuleStaticsMgr.getInstance(mActivity).moduleContentHits(2, entity.getAreaCode());
			}
		});
		return convertView;
	}
}
