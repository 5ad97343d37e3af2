/*
 * Feeds an expandable list with district groups, each group a PlaceEntity whose address list
 * supplies the child rows. Data only grows through addData, which appends under a lock on the
 * backing list, and the list view then asks for counts, items and row views by position. Group
 * rows show the district name with an up or down arrow that follows the expanded state, and child
 * rows show each address's location name.
 */
package cn.welravia.wisdom.city.road.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.welravia.wisdom.city.road.entity.CityListEntityResp.AddressEntity;
import cn.welravia.wisdom.city.road.entity.CityListEntityResp.PlaceEntity;
import cn.welravia.wisdom.city.v6.R;

import java.util.ArrayList;
import java.util.List;

public class PlaceInfoAdapter extends BaseExpandableListAdapter {

	private Context mContext;
	/**
	 * Initialised here and never reassigned, so the null checks below always pass; it is also the
	 * monitor addData locks on.
	 */
	private List<PlaceEntity> mPlaceListGroup = new ArrayList<PlaceEntity>();
	private LayoutInflater mInflater;

	public PlaceInfoAdapter(Context context) {
		mContext = context;
		mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Null or empty input is ignored, so groups are never cleared here; this method does not call
	 * notifyDataSetChanged, so the view is not told of new groups by it.
	 */
	public void addData(List<PlaceEntity> pPlaceListGroup) {
		if (pPlaceListGroup != null && pPlaceListGroup.size() > 0) {
			synchronized (mPlaceListGroup) {
				mPlaceListGroup.addAll(pPlaceListGroup);
			}
		}
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		PlaceEntity placeInfo = mPlaceListGroup.get(groupPosition);
		List<AddressEntity> childList = placeInfo.getAddresslist();
		return childList.get(childPosition);
	}

	/**
	 * Ids are raw child positions, so children of different groups share ids; this is in line with
	 * hasStableIds returning false.
	 */
	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// A group whose address list is null or empty reports 0, so it shows as a header with
		// nothing to expand; a group with 3 addresses reports 3.
		int childCount = 0;
		if (mPlaceListGroup != null) {
			PlaceEntity placeInfo = mPlaceListGroup.get(groupPosition);
			List<AddressEntity> childList = placeInfo.getAddresslist();
			if (childList != null && childList.size() > 0) {
				childCount = childList.size();
			}
		}

		return childCount;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		// A recycled row is reused as is; a new one is inflated with a null parent, so the root's
		// layout params from the XML are not applied.
		View childView = convertView;
		if (convertView == null) {
			childView = mInflater.inflate(R.layout.road_list_child, null);
		}
		if (mPlaceListGroup != null) {
			PlaceEntity placeInfo = mPlaceListGroup.get(groupPosition);
			List<AddressEntity> childList = placeInfo.getAddresslist();
			AddressEntity AddressEntity = childList.get(childPosition);
			
			String childName = AddressEntity.getLocationName();
			TextView tvArea = (TextView) childView
					.findViewById(R.id.area_textview);
			tvArea.setText(childName);
		}
		return childView;
	}

	@Override
	public Object getGroup(int groupPosition) {
		Object object = null;
		if (mPlaceListGroup != null) {
			object = mPlaceListGroup.get(groupPosition);
		}
		return object;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public int getGroupCount() {
		int groupCount = 0;
		if (mPlaceListGroup != null) {
			groupCount = mPlaceListGroup.size();
		}
		return groupCount;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		View parentView = convertView;
		if (convertView == null) {
			parentView = mInflater.inflate(R.layout.road_list_parent, null);
		}
		if (mPlaceListGroup != null) {
			PlaceEntity placeInfo = mPlaceListGroup.get(groupPosition);
			TextView parentName = (TextView) parentView
					.findViewById(R.id.place_textview);
			parentName.setText(placeInfo.getDistrictname());
			ImageView groupIndicator = (ImageView) parentView
					.findViewById(R.id.place_group_indicator);
			// The arrow is set on every bind because a recycled row may still show the state of
			// the group it last displayed.
			if (isExpanded) {
				groupIndicator.setImageResource(R.drawable.road_arrow_up);
			} else {
				groupIndicator.setImageResource(R.drawable.road_arrow_down);
			}
		}
		return parentView;
	}

	@Override
	public boolean hasStableIds() {
		// Ids are plain positions rather than identities of the data, so they cannot be reported
		// as stable.
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

}
