/*
 * Drives a two-level expandable list. Each group is an ActionEntity, and its children are that
 * entity's GlobalEyeEntity list from getGeyes. Group rows show the action name and an up or down
 * arrow drawable that follows the expanded state. Child rows show a thumbnail, the name and the
 * visit count. getChildrenCount, getGroup and getChild return 0 or null when the list, the group
 * index or the child list is missing, while getChildView indexes the lists directly.
 */
package cn.welravia.external.tourism.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.welravia.external.tourism.R;
import cn.welravia.external.tourism.tools.TourismImageLoader;
import cn.welravia.wisdom.tools.StringUtil;

import com.welravia.surfingscene.entity.ActionEntity;
import com.welravia.surfingscene.entity.GlobalEyeEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 父级一级景点
 * 子集 环球眼列表
 * 数据结构 ActionEntity 环球眼列表
 */
public class CityScenicSpotAdapter extends BaseExpandableListAdapter {

    private Context mContext;
    private final LayoutInflater mInflater;
    /**
     * Groups in display order. Each group's children come from its getGeyes list.
     */
    private List<ActionEntity> mParentList = new ArrayList<ActionEntity>();
    private TourismImageLoader loader;


    public CityScenicSpotAdapter(Context mContext) {
        this.mContext = mContext;
        this.mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.loader = new TourismImageLoader(mContext);
        this.loader.setDefaultFailImage(R.drawable.banner_default);
    }

    public void setList(List<ActionEntity> list) {
        if (list == null) {
            this.mParentList = Collections.<ActionEntity>emptyList();
        }
        this.mParentList = list;
    }


    @Override
    public int getGroupCount() {
        // A null list shows as zero groups.
        return mParentList != null ? mParentList.size() : 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Out-of-range groups and entities with no child list report 0 children. For example,
        // group 5 of a 3-item list gives 0.
        if (mParentList != null && mParentList.size() > groupPosition) {
            ActionEntity action = mParentList.get(groupPosition);
            if (action != null && action.getGeyes() != null) {
                return mParentList.get(groupPosition).getGeyes().size();
            } else {
                return 0;
            }
        } else {
            return 0;
        }
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mParentList != null && mParentList.size() > groupPosition ? mParentList.get(groupPosition) : null;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        if (mParentList != null && mParentList.size() > groupPosition) {
            ActionEntity action = mParentList.get(groupPosition);
            if (action != null && action.getGeyes() != null) {
                return mParentList.get(groupPosition).getGeyes().get(childPosition);
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are the plain child index, so the first child of each group has id 0.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    static final class ParentHolder {
        TextView mParentTitle;
        ImageView mParentIndicator;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        ParentHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(
                    R.layout.tourism_widget_cityscenicspot_list_parent_item, null);
            holder = new ParentHolder();
            holder.mParentTitle = (TextView) convertView.findViewById(R.id.tourism_cityscenicspot_parent_title);
            holder.mParentIndicator = (ImageView) convertView.findViewById(R.id.tourism_cityscenicspot_parent_drop);
            convertView.setTag(holder);
        } else {
            holder = (ParentHolder) convertView.getTag();
        }
        // getGroup returns null for an out-of-range index, and the row is then returned without
        // new text.
        ActionEntity groupEntity = (ActionEntity) getGroup(groupPosition);
        if (groupEntity != null) {
            holder.mParentTitle.setText(groupEntity.getActionName());
            // The arrow uses drop_up when the group is open and drop_down when it is closed.
            if (isExpanded)
                holder.mParentIndicator
                        .setBackgroundResource(R.drawable.tourism_travel_list_drop_up);
            else
                holder.mParentIndicator
                        .setBackgroundResource(R.drawable.tourism_travel_list_drop_down);
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    static final class ChildHolder {
        ImageView mChildIcon;
        TextView mChildTitle;
        TextView mRenqi;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        ChildHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(
                    R.layout.tourism_widget_jdsk_listview_item, null);
            holder = new ChildHolder();
            holder.mChildIcon = (ImageView) convertView.findViewById(R.id.jdsk_listview_item_img);
            holder.mChildTitle = (TextView) convertView.findViewById(R.id.jdsk_listview_item_title);
            holder.mRenqi = (TextView) convertView.findViewById(R.id.jdsk_listview_item_renqi);
            convertView.setTag(holder);
        } else {
            holder = (ChildHolder) convertView.getTag();
        }
        // Reads the child straight from mParentList, relying on positions staying within
        // getChildrenCount.
        GlobalEyeEntity entity = mParentList.get(groupPosition).getGeyes().get(childPosition);
        String thumUrl = entity.getThumUrl();
        // An empty thumbnail URL shows banner_default directly instead of going through the
        // loader.
        if (StringUtil.isEmpty(thumUrl)) {
            holder.mChildIcon.setImageResource(R.drawable.banner_default);
        } else {
            loader.loadUrl(holder.mChildIcon, entity.getThumUrl());
        }
        String title = entity.getPuName();
        if (!StringUtil.isEmpty(title)) {
            holder.mChildTitle.setText(title);
        }
        Long renqi = entity.getVisittimes();
        // Concatenating with an empty string turns the Long count into text.
        holder.mRenqi.setText(renqi + "");
        return convertView;
    }

}
