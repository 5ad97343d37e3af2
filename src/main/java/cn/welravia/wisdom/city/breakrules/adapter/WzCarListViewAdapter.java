/*
 * Supplies list rows for cars, one row per WZCarDBEntity, showing the plate number and a count
 * formatted through the wz_car_times string. Rows are recycled: a Holder caching the row's views
 * is stored as the view's tag on first inflation and read back on reuse. A null list from the
 * constructor leaves the empty default in place, so the list shows nothing.
 */
package cn.welravia.wisdom.city.breakrules.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.welravia.wisdom.city.R;
import cn.welravia.wisdom.city.breakrules.entity.WZCarDBEntity;

import java.util.Collections;
import java.util.List;

public class WzCarListViewAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<WZCarDBEntity> mWzCarList = Collections.emptyList();
	private Context mContext;

	public WzCarListViewAdapter(Context context,
			List<WZCarDBEntity> carList) {
		this.mContext = context;
		this.mInflater = LayoutInflater.from(mContext);
		if (carList != null )
			this.mWzCarList = carList;
	}

	@Override
	public int getCount() {
		return mWzCarList.size();
	}

	@Override
	public Object getItem(int position) {

		return null;
	}

	@Override
	public long getItemId(int position) {

		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// The record is fetched before any view work, so position must be within the list.
		WZCarDBEntity mCar = mWzCarList.get(position);
		Holder mHolder = null;
		if (convertView == null) {
			// The row is inflated without a parent, so the root layout parameters from the XML are
			// not applied against the list.
			convertView = mInflater.inflate(
					R.layout.listview_item_wzcar_number_layout, null);
			if (mWzCarList.size() == 0)
				return convertView;
			mHolder = new Holder();
			mHolder.wzCarTv = (TextView) convertView
					.findViewById(R.id.break_rules_car);
			mHolder.wzCarNumber = (TextView) convertView
					.findViewById(R.id.break_rules_number);
			mHolder.indicator = (ImageView) convertView
					.findViewById(R.id.category_group_indicator);
			convertView.setTag(mHolder);
		} else {
			// Reuse depends on every recycled view having been inflated by this method and tagged
			// with a Holder.
			mHolder = (Holder) convertView.getTag();
		}
		mHolder.wzCarTv.setText(mCar.getCarNo());
		// The count is the format argument of wz_car_times rather than being shown as a bare
		// number.
		mHolder.wzCarNumber.setText(mContext.getString(R.string.wz_car_times,
				mCar.getCount()));
		return convertView;
	}

	static class Holder {
		TextView wzCarTv;
		TextView wzCarNumber;
		ImageView indicator;
	}
}
