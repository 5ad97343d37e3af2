/*
 * Shows a list of WzCarInfo records as an expandable list. Each group is one record whose JSON
 * text (getWzCarInfo) JsonUtil parses into a WzCarEntity, and the group's single child view stacks
 * one table per WzCarItem of that entity. The group, child, child-count and view callbacks parse
 * the JSON again on each call, and no parsed entity is kept between calls. A record with empty
 * JSON gets zero children and blank labels.
 */
package cn.welravia.wisdom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welravia.config.R;
import cn.welravia.tools.JsonUtil;
import cn.welravia.tools.StringUtil;
import cn.welravia.wisdom.entity.WzCarEntity;
import cn.welravia.wisdom.entity.WzCarEntity.WzCarItem;
import cn.welravia.wisdom.sqlite.model.WzCarInfo;

import java.util.Collections;
import java.util.List;

public class WzCarExpandListAdapter extends BaseExpandableListAdapter {

	private LayoutInflater mInflater;
	private Context mContext;
	private List<WzCarInfo> mWzCarList;

	public WzCarExpandListAdapter(Context context, List<WzCarInfo> WzCarList) {
		this.mContext = context;
		mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A null list becomes an immutable empty list, so getGroupCount returns 0 instead of
		// failing.
		if (WzCarList == null) {
			mWzCarList = Collections.emptyList();
		} else {
			mWzCarList = WzCarList;
		}
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		WzCarInfo wzCarInfo = mWzCarList.get(groupPosition);
		WzCarEntity.WzCarItem wzCarItem = null;
		List<WzCarItem> wzCarItemList = null;
		String carInfo = wzCarInfo.getWzCarInfo();
		WzCarEntity car = null;

		// Returns null when the record has no JSON. Because getChildrenCount reports at most one
		// child, only childPosition 0 is asked for, which yields the first item.
		if (!StringUtil.isEmpty(carInfo)) {
			car = JsonUtil.toObject(carInfo, WzCarEntity.class);
			wzCarItemList = car.getCarWZInfo();
			wzCarItem = wzCarItemList.get(childPosition);
		}
		return wzCarItem;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Ids are plain positions, which is consistent with hasStableIds returning false.
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		// A recycled convertView is reused; a new one is inflated without a parent.
		if (convertView == null) {
			convertView = mInflater.inflate(
					R.layout.widget_break_rules_child_layout, null);
		}
		WzCarInfo wzCarInfo = mWzCarList.get(groupPosition);
		WzCarEntity.WzCarItem wzCarItem = null;
		List<WzCarItem> wzCarItemList = null;
		String carInfo = wzCarInfo.getWzCarInfo();
		WzCarEntity car = null;

		if(mWzCarList.size() == 0 || StringUtil.isEmpty(carInfo)){
			return convertView;
		}
		
		car = JsonUtil.toObject(carInfo, WzCarEntity.class);

		wzCarItemList = car.getCarWZInfo();
		// Tags the view with the child position, keyed by the layout id.
		convertView.setTag(R.layout.widget_break_rules_child_layout,
				childPosition);

		LinearLayout mWzCarTableLayout = (LinearLayout) convertView
				.findViewById(R.id.break_rules_table_layout);
		// A recycled view may still hold rows from another group, so they are cleared before
		// refilling; otherwise rows would pile up.
		mWzCarTableLayout.removeAllViews();

		// The anonymous listener can only capture a final local.
		final WzCarEntity finalCar = car;
		Button mMoreBtn = (Button) convertView.findViewById(R.id.more);
		// Clicking marks the entity parsed for this bind as expanded and asks the list to bind its
		// views again.
		mMoreBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finalCar.setExpandMore(true);
				notifyDataSetChanged();
			}
		});

		if (wzCarItemList != null && wzCarItemList.size() > 0) {

			// One table per item, numbered from 1. For example, three items give the titles 违章1,
			// 违章2 and 违章3.
			for (int i = 0; i < wzCarItemList.size(); i++) {
				wzCarItem = wzCarItemList.get(i);
				View carTableView = getBreakRulesTableView(mContext, mInflater,
						wzCarItem, i + 1);
				mWzCarTableLayout.addView(carTableView);
			}
			
			// The more button ends hidden whether or not there are items.
			mMoreBtn.setVisibility(View.GONE);
			
		} else {
			mMoreBtn.setVisibility(View.GONE);
		}

		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		List<WzCarItem> wzCarItemList = null;
		WzCarEntity car = null;
		WzCarInfo wzCarInfo = mWzCarList.get(groupPosition);

		if (!StringUtil.isEmpty(wzCarInfo.getWzCarInfo())) {
			car = JsonUtil.toObject(wzCarInfo.getWzCarInfo(), WzCarEntity.class);

			wzCarItemList = car.getCarWZInfo();

			// All items share one child view, so the count is 1 when the list has any item and 0
			// otherwise.
			if (wzCarItemList.size() > 0) {
				return 1;
			}
		}
		return 0;
	}

	@Override
	public Object getGroup(int groupPosition) {
		WzCarInfo wzCarInfo = mWzCarList.get(groupPosition);
		WzCarEntity car = null;
		String carInfo = wzCarInfo.getWzCarInfo();
		if (!StringUtil.isEmpty(carInfo)) {
			// Returns the parsed entity, or null when the record has no JSON.
			car = JsonUtil.toObject(carInfo, WzCarEntity.class);
		}
		return car;

	}

	@Override
	public int getGroupCount() {
		return mWzCarList.size();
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
					R.layout.widget_break_rules_parent_layout, null);
		}
		WzCarInfo wzCarInfo = mWzCarList.get(groupPosition);
		String carInfo = wzCarInfo.getWzCarInfo();
		convertView.setTag(R.layout.widget_break_rules_parent_layout,
				groupPosition);
		// Both labels are blanked so that a recycled view does not keep showing the previous car.
		if (mWzCarList.size() == 0 || StringUtil.isEmpty(carInfo)) {
			((TextView) convertView.findViewById(R.id.break_rules_car)).setText("");
			((TextView) convertView.findViewById(R.id.break_rules_number)).setText("");
			return convertView;
		}

		WzCarEntity car = JsonUtil.toObject(carInfo, WzCarEntity.class);
		List<WzCarItem> breakRules = car.getCarWZInfo();
		TextView wzCarTv = (TextView) convertView
				.findViewById(R.id.break_rules_car);
		wzCarTv.setText(car.getCarNo());

		TextView wzCarNumber = (TextView) convertView
				.findViewById(R.id.break_rules_number);
		// The string resource is formatted with the item count; two items pass 2.
		wzCarNumber.setText(mContext.getString(R.string.wz_car_times,
				breakRules.size()));

		ImageView indicator = (ImageView) convertView
				.findViewById(R.id.category_group_indicator);
		// The arrow icon follows the expanded state on each bind.
		if (isExpanded) {
			indicator.setImageResource(R.drawable.icon_arrow_up);
		} else {
			indicator.setImageResource(R.drawable.icon_arrow_down);
		}
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}

	private View getBreakRulesTableView(Context context,
			LayoutInflater mInflater, WzCarItem wzcarItem, int count) {

		// Builds an inflater from the context when none is passed.
		if (mInflater == null) {
			mInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		View view = mInflater.inflate(R.layout.widget_break_rules_table_layout,
				null);

		TextView wzCarTitleTv = (TextView) view
				.findViewById(R.id.break_rules_title);
		wzCarTitleTv.setText("违章" + count);

		TextView wzCarDateTv = (TextView) view
				.findViewById(R.id.break_rules_date);
		wzCarDateTv.setText(wzcarItem.getWzTime());

		TextView wzCarPlaceTv = (TextView) view
				.findViewById(R.id.break_rules_place);
		wzCarPlaceTv.setText(wzcarItem.getWzAddress());

		TextView wzCarActionTv = (TextView) view
				.findViewById(R.id.break_rules_action);
		wzCarActionTv.setText(wzcarItem.getWfxx());

		TextView wzCarPointTv = (TextView) view
				.findViewById(R.id.break_rules_point);
		// Points and fine are formatted through string resources with the item's kfz and fkje
		// values.
		wzCarPointTv.setText(context.getString(R.string.wz_car_fen,
				wzcarItem.getKfz()));

		TextView wzCarMoneyTv = (TextView) view
				.findViewById(R.id.break_rules_money);
		wzCarMoneyTv.setText(context.getString(R.string.wz_car_yuan,
				wzcarItem.getFkje()));
		return view;
	}
}
