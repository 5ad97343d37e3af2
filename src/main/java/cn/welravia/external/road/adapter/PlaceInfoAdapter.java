/*
 * Feeds an ExpandableListView with districts as groups and their addresses as children, all drawn
 * from one list that only grows through addData. Group rows show the district name and an up or
 * down arrow that matches the expanded state, and child rows show an address's location name.
 * Count and lookup methods index that list by group position and then index into that group's
 * address list, so the positions the list view passes in must stay within what getGroupCount and
 * getChildrenCount reported.
 */
package cn.welravia.external.road.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.welravia.external.road.R;
import cn.welravia.external.road.entity.CityListEntity.AddressEntity;
import cn.welravia.external.road.entity.CityListEntity.PlaceEntity;

import java.util.ArrayList;
import java.util.List;

public class PlaceInfoAdapter extends BaseExpandableListAdapter {
    /**
     * Initialized here and never reassigned, so the null checks in the methods below always pass.
     */
    private List<PlaceEntity> mPlaceListGroup = new ArrayList<PlaceEntity>();
    private Context mContext;
    private LayoutInflater mInflater;

    public PlaceInfoAdapter(Context mContext) {
        this.mContext = mContext;
        // Resolved once here so every row inflation reuses the same inflater.
        mInflater = (LayoutInflater) this.mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    /**
     * Appends rather than replaces, so passing the same groups twice lists them twice; null or
     * empty input is ignored.
     */
    public void addData(List<PlaceEntity> placeListGroup) {
        if (placeListGroup != null && placeListGroup.size() > 0) {
            // The lock guards only this append; the read methods below take no lock.
            synchronized (mPlaceListGroup) {
                mPlaceListGroup.addAll(placeListGroup);
            }
        }
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Returns the single address at childPosition within the group's address list.
        List<AddressEntity> addressList = mPlaceListGroup.get(
                groupPosition).getAddresslist();
        // A group whose address list is null yields no child object, which matches
        // getChildrenCount returning zero for it.
        if (addressList == null) {
            return null;
        } else {
            return addressList.get(childPosition);
        }
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions, which is why hasStableIds reports false.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        // Reuses a recycled row when the list view supplies one and inflates the child layout only
        // otherwise.
        if (convertView == null) {
            convertView = mInflater.inflate(
                    R.layout.road_list_child, null);
        }
        if (mPlaceListGroup != null) {
            AddressEntity cItem = mPlaceListGroup.get(groupPosition).getAddresslist().get(
                    childPosition);
            String mStrChildName = cItem.getLocationName();
            TextView mAreaTextView = ((TextView) convertView
                    .findViewById(R.id.area_textview));
            mAreaTextView.setText(mStrChildName);

        }
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        if (mPlaceListGroup != null) {
            List<AddressEntity> addressList = mPlaceListGroup.get(
                    groupPosition).getAddresslist();
            // Null and empty address lists both count as zero children, so such a group expands to
            // nothing.
            if (addressList != null && addressList.size() > 0)
                return addressList.size();
        }
        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        if (mPlaceListGroup != null) {
            return mPlaceListGroup.get(groupPosition);
        }
        return null;
    }

    @Override
    public int getGroupCount() {
        if (mPlaceListGroup != null) {
            return mPlaceListGroup.size();
        }
        return 0;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(
                    R.layout.road_list_parent, null);
        }
        if (mPlaceListGroup != null) {
            ((TextView) convertView.findViewById(R.id.place_textview))
                    .setText(mPlaceListGroup.get(groupPosition).getDistrictname());

            ImageView mImageView = (ImageView) convertView
                    .findViewById(R.id.place_group_indicator);
            // The arrow image is set on every bind because a recycled row may still carry the
            // image for the other state.
            if (isExpanded) {
                mImageView.setImageResource(R.drawable.road_arrow_up);
            } else {
                mImageView.setImageResource(R.drawable.road_arrow_down);
            }
        }
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // False tells the list view that an id may point at different data after a change, since
        // ids here are only positions.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

}
