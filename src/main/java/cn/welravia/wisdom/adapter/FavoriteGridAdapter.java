/*
 * Feeds a grid with one centred text cell per list entry, shown by name. An entry with a null item
 * id becomes the add cell.
 */
package cn.welravia.wisdom.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import cn.welravia.wisdom.entity.SubMenuItemEntity;

/**
 * 收藏宫格：每格显示应用名，最后一格（无 id 的空项）是“+”
 */
public class FavoriteGridAdapter extends BaseAdapter {

	private Context mContext;
	/**
	 * Kept by reference, so changes to the caller's list show after notifyDataSetChanged. It must
	 * not be null, because getCount reads its size.
	 */
	private List<SubMenuItemEntity> mData;

	public FavoriteGridAdapter(Context context, List<SubMenuItemEntity> data) {
		this.mContext = context;
		this.mData = data;
	}

	@Override
	public int getCount() {
		return mData.size();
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
		// A recycled view is reused only if it is a TextView; otherwise a new one is made.
		TextView cell = convertView instanceof TextView ? (TextView) convertView : new TextView(mContext);
		cell.setGravity(Gravity.CENTER);
		cell.setPadding(10, 30, 10, 30);
		SubMenuItemEntity item = mData.get(position);
		// Example: entries A, B and one with no id show A, B and +.
		cell.setText(item.getItem_id() == null ? "+" : item.getItem_name());
		return cell;
	}
}
