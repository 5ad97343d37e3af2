/*
 * Supplies rows for an autocomplete drop-down from a list of map search Tip objects or plain
 * strings. On its first run, ArrayFilter copies the list into mOriginalValues, then matches
 * case-insensitively by substring against a Tip's name or the string, up to maxMatch results.
 * publishResults makes the match list the new mObjects, which getCount, getItem and getView read.
 * setData replaces the list and drops the copy, so the next filtering copies the new data. Each
 * row's delete icon removes its entry from both lists.
 */
package cn.welravia.road.map.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import cn.welravia.road.R;

import com.amap.api.services.help.Tip;

import java.util.ArrayList;
import java.util.List;

public class AutoCompleteAdapter<T> extends BaseAdapter implements Filterable {
	public static final int TYPE_USER_HISTORY = 1;
	public static final int TYPE_BAIDU_SUGGESTION = 2;

	final static class ViewHolder {
		TextView key;
		TextView city;
		ImageView iv;
	}

	private List<T> mObjects;

	/**
	 * Copy of the full list made on the first filtering; null until then and again after setData.
	 */
	private List<T> mOriginalValues;

	private final Object mLock = new Object();

	/**
	 * Result cap for filtering; -1 or 0 means no cap.
	 */
	private int maxMatch = -1;

	private Context context;

	private AutoCompleteAdapter<T>.ArrayFilter mFilter;

	private int type = TYPE_BAIDU_SUGGESTION;

	/**
	 * The given list is used directly, not copied, until the first filtering result replaces it.
	 */
	public AutoCompleteAdapter(Context context, List<T> originalValues) {
		super();
		this.context = context;
		this.mObjects = originalValues;
	}

	public AutoCompleteAdapter(Context context, List<T> originalValues,
			int maxMatch) {
		super();
		this.context = context;
		this.mObjects = originalValues;
		this.maxMatch = maxMatch;
	}

	public void setMaxMatch(int maxMatch) {
		this.maxMatch = maxMatch;
	}

	public void setData(List<T> originalValues) {
		this.mObjects = originalValues;
		this.mOriginalValues = null;
	}

	@Override
	public Filter getFilter() {
		if (mFilter == null) {
			mFilter = new ArrayFilter();
		}
		return mFilter;
	}

	private class ArrayFilter extends Filter {

		@Override
		protected FilterResults performFiltering(CharSequence prefix) {
			FilterResults results = new FilterResults();
			// A null list is treated as empty, so filtering yields no rows instead of failing.
			if (mObjects == null) {
				synchronized (mLock) {
					mObjects = new ArrayList<T>();
				}
			}
			if (mOriginalValues == null) {
				synchronized (mLock) {
					mOriginalValues = new ArrayList<T>(mObjects);
				}
			}

			if (prefix == null || prefix.length() == 0) {
				synchronized (mLock) {
					// An empty query copies the whole original list under the lock.
					ArrayList<T> list = new ArrayList<T>(mOriginalValues);
					results.values = list;
					results.count = list.size();
				}
			} else {
				// Both sides are lower-cased and compared with contains, so "bei" matches a name
				// with "Bei" anywhere in it, not only at the start.
				String prefixString = prefix.toString().toLowerCase();
				int count = mOriginalValues.size();
				final List<T> newValues = new ArrayList<T>(count);
				String valueText = "";
				for (int i = 0; i < count; i++) {
					final T value = mOriginalValues.get(i);
					if (value instanceof Tip) {
						Tip info = (Tip) value;
						valueText = info.getName().toLowerCase();
					} else if (value instanceof String) {
						valueText = value.toString().toLowerCase();
					}
					if (valueText.contains(prefixString))
						newValues.add(value);
					// Stop once maxMatch results have been collected
					if (maxMatch > 0 && newValues.size() > maxMatch - 1) {
						// With maxMatch 5, the loop breaks right after the fifth match, since 5 >
						// 4.
						break;
					}
				}
				results.values = newValues;
				results.count = newValues.size();
			}
			return results;
		}

		@Override
		protected void publishResults(CharSequence constraint,
				FilterResults results) {
			// The filtered results replace mObjects; each later filter searches the
			// original list.
			mObjects = (List<T>) results.values;
			// An empty result signals invalidation to observers rather than a change.
			if (results.count > 0) {
				notifyDataSetChanged();
			} else {
				notifyDataSetInvalidated();
			}
		}

	}

	@Override
	public int getCount() {
		if ((mObjects == null) || ((mObjects != null && mObjects.size() <= 0))) {
			return 0;
		} else {
			return mObjects.size();
		}
	}

	@Override
	public Object getItem(int position) {
		Object name = null;

		T currentObj = mObjects.get(position);
		if (currentObj instanceof Tip) {
			Tip info = (Tip) currentObj;
			name = info.getName();
		} else if (currentObj instanceof String) {
			name = currentObj.toString();
		} else {
			name = mObjects.get(position);
		}

		return name;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		// Views are inflated only when there is none to reuse; recycled rows get their holder back
		// from the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(
					R.layout.simple_list_item_for_autocomplete, null);
			holder.key = (TextView) convertView
					.findViewById(R.id.road_search_history_key_textview);
			holder.city = (TextView) convertView
					.findViewById(R.id.road_search_history_city_textview);
			holder.iv = (ImageView) convertView
					.findViewById(R.id.road_search_history_delete_icon);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		Drawable drawable = null;
		// The row icon depends on type, which marks whether rows are suggestions or history.
		if (type == TYPE_BAIDU_SUGGESTION) {
			drawable = context.getResources().getDrawable(
					R.drawable.road_icon_search);
		} else {
			drawable = context.getResources().getDrawable(
					R.drawable.road_icon_search_history);
		}

		// setCompoundDrawables draws using the drawable's bounds, so they are set to its minimum
		// size first or it would not show.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());
		T currentObj = mObjects.get(position);
		if (currentObj instanceof Tip) {
			Tip info = (Tip) currentObj;
			holder.key.setText(info.getName());
			holder.city.setText(info.getDistrict());
		} else if (currentObj instanceof String) {
			holder.key.setText(currentObj.toString());
			holder.city.setText("");
		}
		holder.key.setSelected(true);
		holder.key.setCompoundDrawables(drawable, null, null, null);
		holder.city.setSelected(true);
		holder.iv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The position is the one captured when the row was bound. The element at that
				// position is removed, then one further equal element if there is a duplicate, and
				// then the match in the original copy so it does not come back on the next
				// filtering.
				T obj = mObjects.remove(position);
				mObjects.remove(obj);
				if (mOriginalValues != null) {
					mOriginalValues.remove(obj);
				}
				notifyDataSetChanged();

			}
		});
		return convertView;
	}
}
