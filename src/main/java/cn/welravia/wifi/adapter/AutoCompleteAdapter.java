/*
 * Supplies drop-down suggestions of saved user numbers for an auto-complete field. The filter
 * keeps entries whose user number starts with the typed text, up to maxMatch of them, and the list
 * it publishes is what getCount, getItem and getView read. The owner's Handler is told about user
 * actions: getItem sends what=1 with "selIndex", and the delete icon sends what=2 with "delIndex"
 * holding the record id. allItems is only replaced through dataChange; deletions here touch only
 * the displayed list.
 */
package cn.welravia.wifi.adapter;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import cn.welravia.wifi.R;
import cn.welravia.wifi.sqlite.model.WifiChinaNetinfo;

import java.util.ArrayList;
import java.util.List;

public class AutoCompleteAdapter extends BaseAdapter implements Filterable {

	private Context context;

	/**
	 * Full source list that every filter pass reads; dataChange swaps it for the next pass.
	 */
	private List<WifiChinaNetinfo> allItems;

	/**
	 * Last published filter result; it is null until the first pass, so getCount returns 0 then.
	 */
	private List<WifiChinaNetinfo> filterItems;

	private final Object mLock = new Object();

	/**
	 * Upper bound on prefix matches; 0 or negative means no limit. The empty-prefix case ignores
	 * it.
	 */
	private int maxMatch = 10;

	private ArrayFilter mFilter;

	private Handler handler;

	public AutoCompleteAdapter(Context context, List<WifiChinaNetinfo> list,
			int maxItems, Handler handler) {
		this.context = context;
		this.allItems = list;
		this.maxMatch = maxItems;
		this.handler = handler;
	}

	public void dataChange(List<WifiChinaNetinfo> list) {
		this.allItems = list;
	}

	public int getCount() {
		return filterItems == null ? 0 : filterItems.size();
	}

	public Filter getFilter() {
		if (mFilter == null) {
			mFilter = new ArrayFilter();
		}
		return mFilter;
	}

	//通知主线程所选项的下标
	public Object getItem(int index) {
		Message msg = new Message();
		Bundle b = new Bundle();
		b.putInt("selIndex", index);
		msg.setData(b);
		msg.what = 1;
		handler.sendMessage(msg);
		return filterItems.get(index).getUserNo();
	}

	public long getItemId(int index) {
		return index;
	}

	public View getView(final int position, View v, ViewGroup parent) {
		final WifiChinaNetinfo chinaNetInfo = filterItems.get(position);
		ViewHolder holder = null;
		if (v == null) {
			holder = new ViewHolder();
			LayoutInflater li = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = li.inflate(R.layout.wifi_option_userno_item, null);
			holder.userno = (TextView) v.findViewById(R.id.item_userno);
			holder.image = (ImageView) v.findViewById(R.id.del_userno);
			v.setTag(holder);
		} else {
			holder = (ViewHolder) v.getTag();
		}
		holder.userno.setText(chinaNetInfo.getUserNo());
		// position is captured when the row is bound; a tap removes that entry from the displayed
		// list and reports its record id for the owner to delete.
		holder.image.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				WifiChinaNetinfo chinaNetInfo = filterItems.remove(position);
				notifyDataSetChanged();
				Message msg = new Message();
				Bundle b = new Bundle();
				b.putInt("delIndex", chinaNetInfo.getId());
				msg.setData(b);
				msg.what = 2;
				handler.sendMessage(msg);
			}
		});
		return v;
	}

	private class ArrayFilter extends Filter {
		/**
		 * 下拉项的过滤策略,由BaseAdapter的子类实现 {@inheritDoc}
		 */
		protected FilterResults performFiltering(CharSequence prefix) {
			FilterResults results = new FilterResults();

			if (prefix == null || prefix.length() == 0) {
				synchronized (mLock) {
					// An empty prefix returns a copy of every item, so later changes to allItems
					// do not alter the published result.
					List<WifiChinaNetinfo> list = new ArrayList<WifiChinaNetinfo>(allItems);
					results.values = list;
					results.count = list.size();
				}
			} else {
				// The typed text is lower-cased, and each user number is then tested with
				// startsWith against it.
				String prefixString = prefix.toString().toLowerCase();

				final List<WifiChinaNetinfo> values = allItems;
				final int count = values.size();

				List newItems = new ArrayList<WifiChinaNetinfo>(count);

				for (int i = 0; i < count; i++) {
					final WifiChinaNetinfo value = values.get(i);
					/**
					 * 以userno为判定依据,也可由bo对象的其它属性作为特征(如name)来匹配
					 */
					final String userno = value.getUserNo();
					if (userno.startsWith(prefixString)) {
						newItems.add(value);
					}

					if (maxMatch > 0) {
						// Stops once the list holds maxMatch entries; with maxMatch 10, the loop
						// ends right after the tenth match.
						if (newItems.size() > maxMatch - 1) {
							break;
						}
					}
				}

				results.values = newItems;
				results.count = newItems.size();
			}

			return results;
		}

		@SuppressWarnings("unchecked")
		protected void publishResults(CharSequence constraint,
				FilterResults results) {
			filterItems = (List<WifiChinaNetinfo>) results.values;
			if (results.count > 0) {
				notifyDataSetChanged();
			} else {
				// With no matches, the adapter is invalidated instead of refreshed, which the
				// auto-complete view takes as having nothing to show.
				notifyDataSetInvalidated();
			}
		}
	}

	class ViewHolder {
		TextView userno;

		ImageView image;
	}

}
