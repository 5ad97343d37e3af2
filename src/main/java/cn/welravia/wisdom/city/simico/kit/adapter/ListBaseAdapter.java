/*
 * Base list adapter over an untyped ArrayList, with a footer state value that redraws the list
 * when changed. Count and items come from that list and item ids are positions. Subclasses only
 * build rows in getRealView.
 */
package cn.welravia.wisdom.city.simico.kit.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * 列表适配器基类：数据在 _data 中，子类实现 getRealView
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public abstract class ListBaseAdapter extends BaseAdapter {

	// Never null: setData swaps in an empty list for null.
	protected ArrayList _data = new ArrayList();
	/** 列表底部状态（由调用方设置） */
	protected int state;

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
		notifyDataSetChanged();
	}

	public void setData(ArrayList data) {
		// The caller's list itself is kept, not a copy, so later changes to it show in the adapter
		// after the next notify.
		_data = data == null ? new ArrayList() : data;
		notifyDataSetChanged();
	}

	public ArrayList getData() {
		return _data;
	}

	public void clear() {
		// Empties the list that was passed to setData as well, since the adapter holds that same
		// object.
		_data.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return _data.size();
	}

	@Override
	public Object getItem(int position) {
		return _data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they change when items are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return getRealView(position, convertView, parent);
	}

	protected abstract View getRealView(int position, View convertView, ViewGroup parent);
}
