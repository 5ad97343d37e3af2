/*
 * Feeds the home page's left-hand menu grid: one fixed home entry followed by the city's
 * first-level menus. Call getData to load the menus, then notify the adapter; until then only the
 * home entry is shown.
 */
package cn.welravia.wisdom.city.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.welravia.wisdom.city.datamgr.MenuMgr;
import cn.welravia.wisdom.city.sqlite.model.MenuItem;
import cn.welravia.wisdom.city.utils.CityImageLoader;
import cn.welravia.wisdom.city.v6.R;
import cn.welravia.wisdom.tools.Log;

import java.util.ArrayList;
import java.util.List;

public class HomeLeftGridViewAdapter extends BaseAdapter {

	private List<MenuItem> menuList = new ArrayList<MenuItem>();

	private final LayoutInflater mInflater;

	private Context context;

	private CityImageLoader loader;

	public HomeLeftGridViewAdapter(Context context) {

		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;

		loader = new CityImageLoader(context);
	}

	/**
	 * Replaces the menu list with the first-level menus for the current context; the adapter still
	 * has to be notified before the grid shows them.
	 */
	public void getData() {
		menuList = MenuMgr.getInstance().getFirstMenu(context);
	}

	/**
	 * One extra cell for the home entry, so an empty menu list still gives a count of 1.
	 */
	@Override
	public int getCount() {
		// 第一项为首页
		return menuList.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		// No item object is exposed for any position; callers have to work from the position.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		try {
			Holder holder;
			// The holder is stored as the view's tag so a recycled row skips the findViewById
			// lookups.
			if (convertView == null) {
				convertView = mInflater.inflate(
						R.layout.gridview_item_home_left, parent, false);
				holder = new Holder();
				holder.menuIcon = (ImageView) convertView
						.findViewById(R.id.menu_icon);
				holder.tv = (TextView) convertView
						.findViewById(R.id.menu_title);
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}

			// Position 0 is always the home entry, drawn from local resources rather than from the
			// menu list.
			if (position == 0) {
				holder.menuIcon.setImageResource(R.drawable.home_icon);
				holder.tv.setText(context.getString(R.string.home_name));
			} else {
				// Menu cells are shifted by one, so position 1 shows menuList.get(0), and so on.
				MenuItem menu = menuList.get(position - 1);
				holder.tv.setText(menu.getMenuName());
				loader.loadUrl(holder.menuIcon, menu.getV6Icon());
			}
			return convertView;
		} catch (Exception e) {
			Log.e(e.getMessage());
		}
		return convertView;
	}

	static final class Holder {

		ImageView menuIcon;

		TextView tv;
	}
}
