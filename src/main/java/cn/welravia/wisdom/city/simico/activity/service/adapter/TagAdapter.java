/*
 * Renders service tags as centred text rows and highlights one selected position. Row data comes
 * from ListBaseAdapter's _data, where each element is a ServiceTag. setSelect stores the position
 * and redraws every row.
 */
package cn.welravia.wisdom.city.simico.activity.service.adapter;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import cn.welravia.wisdom.city.simico.api.model.ServiceTag;
import cn.welravia.wisdom.city.simico.kit.adapter.ListBaseAdapter;

/**
 * 服务分类标签列表，选中的标签高亮
 */
public class TagAdapter extends ListBaseAdapter {

	/**
	 * -1 means no tag is highlighted, since no row position equals it.
	 */
	private int mSelect = -1;

	public void setSelect(int position) {
		mSelect = position;
		notifyDataSetChanged();
	}

	@Override
	protected View getRealView(int position, View convertView, ViewGroup parent) {
		TextView tv = (TextView) convertView;
		// A TextView is built only when no recycled view is passed in. Recycled views keep their
		// padding and layout params, and only their text and colours are reset below.
		if (tv == null) {
			tv = new TextView(parent.getContext());
			tv.setGravity(Gravity.CENTER);
			tv.setPadding(8, 24, 8, 24);
			tv.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		ServiceTag tag = (ServiceTag) _data.get(position);
		tv.setText(tag.getName());
		// Every state-dependent property is set in both branches because a recycled view may still
		// carry the previous row's highlight.
		tv.setSelected(position == mSelect);
		tv.setBackgroundColor(position == mSelect ? Color.WHITE : Color.parseColor("#EEEEEE"));
		tv.setTextColor(position == mSelect ? Color.parseColor("#E8453C") : Color.parseColor("#333333"));
		return tv;
	}
}
