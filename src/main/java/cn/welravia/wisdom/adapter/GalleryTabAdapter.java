/*
 * Supplies the top tab strip: one text tab per menu, with the selected tab given a coloured
 * background.
 */
package cn.welravia.wisdom.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import cn.welravia.wisdom.entity.HomeMenuEntity;

/**
 * 分类页顶部的一级菜单条：每项显示菜单名
 */
public class GalleryTabAdapter extends BaseAdapter {

	private Context mContext;
	private List<HomeMenuEntity> mData;
	/**
	 * Starts at 0, so the first tab is highlighted until setSelectedTab is called.
	 */
	private int mSelected;

	public GalleryTabAdapter(Context context, List<HomeMenuEntity> data) {
		this.mContext = context;
		this.mData = data;
	}

	public void setSelectedTab(int position) {
		mSelected = position;
		// Redraws the strip so the old tab loses the highlight and the new tab gains it.
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list counts as empty instead of failing.
		return mData == null ? 0 : mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView tab = convertView instanceof TextView ? (TextView) convertView : new TextView(mContext);
		tab.setPadding(20, 10, 20, 10);
		tab.setText(mData.get(position).getItem_name());
		// Every tab sets its background, so a recycled view never keeps a stale highlight.
		tab.setBackgroundColor(position == mSelected ? Color.rgb(0x2e, 0x6d, 0xb4) : Color.TRANSPARENT);
		return tab;
	}
}
