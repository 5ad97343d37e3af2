/*
 * Lists MenuItem names as plain TextView rows built in code. A click on a row hands that row's
 * MenuItem to the delegate given at construction.
 */
package cn.welravia.wisdom.city.simico.kit.adapter;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import cn.welravia.wisdom.city.sqlite.model.MenuItem;

/**
 * 侧滑抽屉中的应用列表，点一行交给 MenuDelegate.onMenuClick
 */
public class PageMenuAdapter extends ListBaseAdapter {

	public interface MenuDelegate {
		void onMenuClick(MenuItem menu);
	}

	private final MenuDelegate mDelegate;

	public PageMenuAdapter(MenuDelegate delegate) {
		mDelegate = delegate;
	}

	@Override
	protected View getRealView(int position, View convertView, ViewGroup parent) {
		// Recycled views must be TextViews made by this method; the cast fails for anything else.
		TextView tv = (TextView) convertView;
		if (tv == null) {
			tv = new TextView(parent.getContext());
			tv.setGravity(Gravity.CENTER_VERTICAL);
			// setPadding takes pixels, so the padding looks smaller on denser screens.
			tv.setPadding(32, 28, 32, 28);
			tv.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		final MenuItem menu = (MenuItem) _data.get(position);
		tv.setText(menu.getMenuName());
		// The listener is replaced on every bind, so a recycled row always reports its current
		// item; a null delegate ignores clicks.
		tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mDelegate != null) {
					mDelegate.onMenuClick(menu);
				}
			}
		});
		return tv;
	}
}
