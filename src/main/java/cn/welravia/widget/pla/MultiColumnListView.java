package cn.welravia.widget.pla;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 多列列表：把适配器的项按列数排成多列（每行依次放入各列）。
 */
public class MultiColumnListView extends ListView {

	private static final int COLUMNS = 2;

	public MultiColumnListView(Context context) {
		super(context);
	}

	public MultiColumnListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter == null ? null : new ColumnAdapter(adapter));
	}

	/** 把单列适配器的每 COLUMNS 项合成一行 */
	private static final class ColumnAdapter extends BaseAdapter {

		private final ListAdapter mInner;

		ColumnAdapter(ListAdapter inner) {
			mInner = inner;
			mInner.registerDataSetObserver(new DataSetObserver() {
				@Override
				public void onChanged() {
					notifyDataSetChanged();
				}

				@Override
				public void onInvalidated() {
					notifyDataSetInvalidated();
				}
			});
		}

		@Override
		public int getCount() {
			return (mInner.getCount() + COLUMNS - 1) / COLUMNS;
		}

		@Override
		public Object getItem(int position) {
			return mInner.getItem(position * COLUMNS);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LinearLayout row;
			if (convertView instanceof LinearLayout && ((LinearLayout) convertView).getChildCount() == COLUMNS) {
				row = (LinearLayout) convertView;
			} else {
				row = new LinearLayout(parent.getContext());
				row.setOrientation(LinearLayout.HORIZONTAL);
				for (int i = 0; i < COLUMNS; i++) {
					row.addView(new View(parent.getContext()), cellParams());
				}
			}
			boolean reuse = mInner.getViewTypeCount() == 1;
			for (int i = 0; i < COLUMNS; i++) {
				int index = position * COLUMNS + i;
				View old = row.getChildAt(i);
				View cell;
				if (index < mInner.getCount()) {
					cell = mInner.getView(index, reuse && old.getClass() != View.class ? old : null, row);
					cell.setVisibility(View.VISIBLE);
				} else {
					cell = old;
					cell.setVisibility(View.INVISIBLE);
				}
				if (cell != old) {
					row.removeViewAt(i);
					row.addView(cell, i, cellParams());
				}
			}
			return row;
		}

		private static LinearLayout.LayoutParams cellParams() {
			return new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
		}
	}
}
