/*
 * Grid adapter that shows each linkable column as its icon and name. It reuses recycled item views
 * and loads every icon through one CityImageLoader.
 */
package cn.welravia.wisdom.city.personcenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.welravia.wisdom.city.personcenter.entity.RelevanceAddEntity.RelevanceAdd;
import cn.welravia.wisdom.city.utils.CityImageLoader;
import cn.welravia.wisdom.city.v6.R;

import java.util.List;

/**
 * 可添加关联的栏目网格：图标和栏目名
 */
public class RelevanceAddGridAdapter extends BaseAdapter {

	private final LayoutInflater mInflater;
	/**
	 * Holds the caller's list by reference, so later changes to it appear after
	 * notifyDataSetChanged.
	 */
	private final List<RelevanceAdd> list;
	private final CityImageLoader loader;

	public RelevanceAddGridAdapter(Context context, List<RelevanceAdd> list) {
		this.list = list;
		mInflater = LayoutInflater.from(context);
		// Built from the application context, so the loader holds no reference to an activity
		// passed in.
		loader = new CityImageLoader(context.getApplicationContext());
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new view is inflated only when there is nothing to recycle. Icon and text are set on
		// every call, so a reused view never shows stale content.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.gridview_item_home, parent, false);
		}
		RelevanceAdd item = list.get(position);
		loader.loadUrl((ImageView) convertView.findViewById(R.id.gird_item_indicator), item.getAppMenuV6Icon());
		((TextView) convertView.findViewById(R.id.gird_item_content)).setText(item.getAppMenuName());
		return convertView;
	}
}
