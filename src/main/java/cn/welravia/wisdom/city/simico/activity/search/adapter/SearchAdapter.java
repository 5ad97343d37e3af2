/*
 * Shows menu items as list cells with a name and an optional icon loaded from a URL, reading rows
 * from the inherited _data list. It also has a static helper that gives the row count for laying
 * items out in a grid.
 */
package cn.welravia.wisdom.city.simico.activity.search.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.welravia.wisdom.city.R;
import cn.welravia.wisdom.city.simico.base.Application;
import cn.welravia.wisdom.city.simico.image.CommonImageLoader;
import cn.welravia.wisdom.city.simico.kit.adapter.ListBaseAdapter;
import cn.welravia.wisdom.city.sqlite.model.MenuItem;

public class SearchAdapter extends ListBaseAdapter {

	/**
	 * One loader is shared by every row of this adapter and fetches icons by URL.
	 */
	private CommonImageLoader mImageLoader = new CommonImageLoader(Application.context()
            .getApplicationContext());

	@Override
	public MenuItem getItem(int position) {
		// Assumes every entry in _data is a MenuItem; any other type throws ClassCastException.
		return (MenuItem)_data.get(position);
	}

	@Override
	protected View getRealView(final int position, View convertView, final ViewGroup parent) {
		// Each call inflates a fresh cell, so nothing from a previously shown row is carried into
		// this one.
		convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.simico_list_cell_service, null);

		convertView.findViewById(R.id.top_split).setVisibility(View.GONE);
		convertView.findViewById(R.id.right_split).setVisibility(View.GONE);
		View bottom_split = convertView.findViewById(R.id.bottom_split);
		bottom_split.setVisibility(View.GONE);
		
		TextView tvName = (TextView) convertView.findViewById(R.id.tv_name);
		MenuItem item = (MenuItem) _data.get(position);
		tvName.setText(item.getMenuName());
		ImageView icon = (ImageView) convertView.findViewById(R.id.iv_icon);
		// Empty or null icon URLs skip loading, leaving the layout's own image in place.
		if(!TextUtils.isEmpty(item.getIcon())){
			mImageLoader.loadUrl(icon, item.getIcon());
		}
		return convertView;
	}

	/**
	 * Ceiling division: 7 items in 3 columns gives 7/3 + 1 = 3 rows, 6 items gives exactly 2, and
	 * a count or column number below 1 gives 0.
	 */
	public static int rowsOf(int itemCount, int colCount) {
		if (itemCount < 1 || colCount < 1) {
			return 0;
		}

		boolean mod = itemCount % colCount == 0;
		int rows = mod ? (itemCount / colCount) : (itemCount / colCount + 1);

		return rows;
	}

}
