/*
 * Adapts a list of channels to rows that each show a title. The list is held by reference, so
 * changes to it appear after the adapter is notified.
 */
package cn.welravia.external.news.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.welravia.external.news.R;
import cn.welravia.external.news.entity.NewsChannelItem;

import java.util.List;

/**
 * "更多"里的频道列表：每行一个频道名。
 */
public class MoreListViewAdapter extends BaseAdapter {

	private final LayoutInflater mInflater;
	private List<NewsChannelItem> list;

	public MoreListViewAdapter(Context context, List<NewsChannelItem> list) {
		mInflater = LayoutInflater.from(context);
		this.list = list;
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
		// The row position doubles as the id, so ids do not stay with an item when the list
		// changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflating against the parent without attaching keeps the row's layout params.
			convertView = mInflater.inflate(R.layout.news_more_listview_item, parent, false);
		}
		((TextView) convertView.findViewById(R.id.news_title)).setText(list.get(position).getTitle());
		// A recycled row has only its title reset, so each row shows the data for its current
		// position.
		return convertView;
	}
}
