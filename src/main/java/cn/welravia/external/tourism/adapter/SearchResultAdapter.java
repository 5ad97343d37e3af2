/*
 * Turns a list of ActionEntity rows into list items, each showing the name, a popularity line
 * built from a string resource, and a thumbnail that the adapter's own TourismImageLoader fetches
 * and caches. Callers replace the rows with setData and must call notifyDataSetChanged themselves,
 * because setData does not.
 */
package cn.welravia.external.tourism.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.welravia.external.tourism.R;
import cn.welravia.external.tourism.tools.TourismImageLoader;

import com.welravia.surfingscene.entity.ActionEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 景点搜索结果：图片、景点名和人气，点击由页面打开景点。
 */
public class SearchResultAdapter extends BaseAdapter {

	private final Context mContext;
	private final TourismImageLoader loader;
	/**
	 * Never null: it starts empty and setData turns null into an empty list, so getCount returns 0
	 * instead of throwing.
	 */
	private List<ActionEntity> mList = new ArrayList<ActionEntity>();

	public SearchResultAdapter(Context context) {
		mContext = context;
		loader = new TourismImageLoader(context);
	}

	public void setData(List<ActionEntity> list) {
		// Keeps the caller's list itself rather than a copy, so later changes to that list show up
		// on the next redraw.
		mList = list == null ? new ArrayList<ActionEntity>() : list;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.tourism_widget_jdsk_listview_item, parent, false);
		}
		// A null hit count is formatted as 0, so the popularity line never shows null.
		ActionEntity entity = mList.get(position);
		((TextView) convertView.findViewById(R.id.jdsk_listview_item_title)).setText(entity.getActionName());
		((TextView) convertView.findViewById(R.id.jdsk_listview_item_renqi)).setText(mContext.getString(
				R.string.tourism_renqi, String.valueOf(entity.getHits() == null ? 0 : entity.getHits())));
		// Runs on every bind, recycled rows included, so each row asks for its own entity's
		// thumbnail.
		loader.loadUrl((ImageView) convertView.findViewById(R.id.jdsk_listview_item_img), entity.getThumUrl());
		return convertView;
	}
}
