/*
 * Base adapter for the editable grid, holding its own copy of the items that DynamicGridView
 * reorders during a drag. The constructor and set copy the given list, so later changes to the
 * caller's list are not seen. Subclasses supply getView and read items through getItem or
 * getItems.
 */
package cn.welravia.wisdom.city.simico.activity.service.view;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * DynamicGridView 的适配器基类：持有可重排的数据
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public abstract class BaseDynamicGridAdapter extends BaseAdapter {

	private final Context mContext;
	private final int mColumnCount;
	// A raw type so subclasses can store any element type; the suppressed warnings cover this.
	private ArrayList mItems = new ArrayList();

	protected BaseDynamicGridAdapter(Context context, List<?> items, int columnCount) {
		mContext = context;
		mColumnCount = columnCount;
		if (items != null) {
			mItems.addAll(items);
		}
	}

	public Context getContext() {
		return mContext;
	}

	public int getColumnCount() {
		return mColumnCount;
	}

	// Neither this nor remove calls notifyDataSetChanged, so callers must refresh the grid
	// themselves.
	public void set(List<?> items) {
		mItems.clear();
		if (items != null) {
			mItems.addAll(items);
		}
	}

	public void remove(Object item) {
		mItems.remove(item);
	}

	// Returns the live list, not a copy, so changes made through it affect the adapter directly.
	public ArrayList getItems() {
		return mItems;
	}

	/** 把 oldPosition 的项移到 newPosition */
	public void reorderItems(int oldPosition, int newPosition) {
		// Out-of-range positions are ignored. Example: for items A, B, C, D, reorderItems(0, 2)
		// removes A to give B, C, D, then inserts it at 2 to give B, C, A, D.
		if (oldPosition < 0 || newPosition < 0 || oldPosition >= mItems.size() || newPosition >= mItems.size()) {
			return;
		}
		Object item = mItems.remove(oldPosition);
		mItems.add(newPosition, item);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mItems.size();
	}

	@Override
	public Object getItem(int position) {
		return mItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so an item's id changes when it moves.
		return position;
	}
}
