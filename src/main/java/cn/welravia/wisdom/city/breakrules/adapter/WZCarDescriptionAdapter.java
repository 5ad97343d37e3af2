/*
 * Supplies list rows for violation detail records, one row per WzCarDetail, showing address, time,
 * points and fine. A row view is inflated only when no recycled view is offered. On first
 * inflation a Holder caching its four text views is stored as the view's tag, and later binds
 * reuse that Holder. The adapter holds the list passed to the constructor by reference and never
 * changes it.
 */
package cn.welravia.wisdom.city.breakrules.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.welravia.wisdom.city.R;
import cn.welravia.wisdom.city.breakrules.entity.WZCarDBEntity;

import java.util.Collections;
import java.util.List;

public class WZCarDescriptionAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	/**
	 * The empty default means a null list passed to the constructor yields zero rows rather than a
	 * null field.
	 */
	private List<WZCarDBEntity.WzCarDetail> mWzCarDetailList = Collections.emptyList();
	private Context mContext;

	public WZCarDescriptionAdapter(Context context,
			List<WZCarDBEntity.WzCarDetail> wzCarDetaillist) {
		this.mContext = context;
		this.mInflater = LayoutInflater.from(mContext);
		if (wzCarDetaillist != null) {
			this.mWzCarDetailList = wzCarDetaillist;
		}
	}

	@Override
	public int getCount() {
		return mWzCarDetailList.size();
	}

	@Override
	public Object getItem(int position) {
		return mWzCarDetailList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// A row's id is its position, so ids follow list order and are not tied to a record.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		WZCarDBEntity.WzCarDetail mWzCarDetail = mWzCarDetailList.get(position);
		Holder mHolder = null;
		if (convertView == null) {
			// Passing parent with false lets the inflated row take its layout parameters from the
			// list without being attached to it yet.
			convertView = mInflater.inflate(
					R.layout.listview_item_wz_description, parent, false);
			mHolder = new Holder();
			mHolder.wzAddress = (TextView) convertView
					.findViewById(R.id.wz_address);
			mHolder.wzDate = (TextView) convertView.findViewById(R.id.wz_date);
			mHolder.wzPoint = (TextView) convertView
					.findViewById(R.id.wz_point);
			mHolder.wzFineValue = (TextView) convertView
					.findViewById(R.id.wz_fine_count);
			convertView.setTag(mHolder);
		} else {
			// A recycled view is expected to carry the Holder set at tag time above, which holds
			// because this adapter inflates all of its rows here.
			mHolder = (Holder) convertView.getTag();
		}
		mHolder.wzAddress.setText(mWzCarDetail.getWzAddress());
		mHolder.wzDate.setText(mWzCarDetail.getWzTime());
		// Points and fine are formatted through the string resources wz_point_value and
		// wz_fine_value, with the record's value as the argument.
		mHolder.wzPoint.setText(mContext.getString(R.string.wz_point_value, mWzCarDetail.getWzPoints()));
		mHolder.wzFineValue.setText(mContext.getString(R.string.wz_fine_value, mWzCarDetail.getFineMonery()));
		return convertView;
	}

	static class Holder {
		TextView wzAddress;
		TextView wzDate;
		TextView wzPoint;
		TextView wzFineValue;
	}
}
