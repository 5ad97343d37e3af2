/*
 * Backs the hot-app grid of the search screen: each cell shows a MenuItem's icon, loaded by URL
 * through CityImageLoader, and its menu name, and tapping the cell launches that app through
 * AppMgrUtils with the search string resource. The list passed to the constructor replaces the
 * empty default and is read directly on each call, so later changes to it appear on the next
 * redraw.
 */
package cn.welravia.wisdom.city.search;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.welravia.wisdom.city.sqlite.model.MenuItem;
import cn.welravia.wisdom.city.utils.AppMgrUtils;
import cn.welravia.wisdom.city.utils.CityImageLoader;
import cn.welravia.wisdom.city.v6.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：搜索应用-热门应用网格适配器
 */
public class HotAppGridAdapter extends BaseAdapter {
	private final LayoutInflater mInflater;

	/**
	 * The constructor overwrites this default with its argument, which must be non-null since
	 * getCount calls size on it.
	 */
	private List<MenuItem> hotApps = new ArrayList<MenuItem>();
	private Context context;
	private Activity activity;
	private CityImageLoader loader;

	static final class Holder {
		ImageView menuIcon;
		TextView menuName;
	}

	public HotAppGridAdapter(Activity activity, List<MenuItem> hotApps) {
		this.activity = activity;
		// The application context serves the inflater and image loader, while the activity itself
		// is kept for launching apps.
		this.context = activity.getApplicationContext();
		this.hotApps = hotApps;

		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		loader = new CityImageLoader(context);
	}

	@Override
	public int getCount() {
		return hotApps.size();
	}

	@Override
	public Object getItem(int position) {
		return hotApps.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			// Passing the parent with false applies the grid's layout params to the cell without
			// attaching it, leaving attachment to the grid.
			convertView = mInflater.inflate(R.layout.gridview_item_home, parent,
					false);
			holder = new Holder();
			holder.menuIcon = (ImageView) convertView
					.findViewById(R.id.gird_item_indicator);
			holder.menuName = (TextView) convertView
					.findViewById(R.id.gird_item_content);
			// Putting the name in the selected state is what a marquee-ellipsized TextView needs
			// before it scrolls long text.
			holder.menuName.setSelected(true);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		final MenuItem item = hotApps.get(position);
		loader.loadUrl(holder.menuIcon, item.getV6Icon());
		holder.menuName.setText(item.getMenuName());
		// A fresh listener is set on every bind, so a recycled cell launches the item now at its
		// position, captured as the final item above.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AppMgrUtils.launchAPP(activity, item, R.string.search);
			}
		});
		return convertView;
	}

}
