/*
 * List adapter for the home screen's second-level menus. Each row shows a menu name above a
 * non-scrolling grid of its third-level items, built by HomeCenterGridAdapter. While needSub is
 * true, the list shows at most subItemCount rows plus a "more" row; tapping that row's one cell
 * clears needSub and refreshes the list to show every row. Tapping a menu cell launches it, and if
 * a red dot was due, records the menu as read and refreshes so the dot disappears. Private helpers
 * can append a "my bill" item to a third-level list for certain province and city codes.
 */
package cn.welravia.wisdom.city.home.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.welravia.widget.GridNoScrollView;
import cn.welravia.config.MenuType;
import cn.welravia.wisdom.city.datamgr.MenuMgr;
import cn.welravia.wisdom.city.sqlite.model.MenuItem;
import cn.welravia.wisdom.city.sqlite.model.RedPotInfo;
import cn.welravia.wisdom.city.sqlite.service.RedpotInfoService;
import cn.welravia.wisdom.city.utils.AppMgrUtils;
import cn.welravia.wisdom.city.v6.R;
import cn.welravia.wisdom.tools.Log;

import java.util.Collections;
import java.util.List;

public class HomeCenterListAdapter extends BaseAdapter {

	static final class Holder {
		TextView secondMenuName;

		// 第三层菜单
		GridNoScrollView gridView;
	}

	/**
	 * The top-level menu whose name, together with the province and city codes, decides whether
	 * "my bill" is appended.
	 */
	private MenuItem firstMenu;

	/**
	 * Never null after construction: a null argument becomes an immutable empty list.
	 */
	public List<MenuItem> secondMenuList;

	/**
	 * The number of menu rows shown before the "more" row while the list is collapsed.
	 */
	private int subItemCount = 2;

	private Activity activity;

	private String provinceCode;

	/**
	 * Starts collapsed; once the "more" row clears it, nothing in this class sets it back.
	 */
	private boolean needSub = true;

	private final LayoutInflater mInflater;

	public HomeCenterListAdapter(Activity activity, MenuItem firstMenu,
			List<MenuItem> menuList) {
		mInflater = activity.getLayoutInflater();
		this.activity = activity;
		this.firstMenu = firstMenu;
		if (menuList != null) {
			this.secondMenuList = menuList;
		} else {
			this.secondMenuList = Collections.emptyList();
		}
		// The province code is read once, at construction.
		provinceCode = MenuMgr.getInstance().getProvinceCode(activity);
	}

	@Override
	public int getCount() {
		int size = secondMenuList.size();
		// Collapsing applies only when there are more menus than subItemCount. For example, 5
		// menus give 3 rows (two menus plus "more"), while 2 menus give 2 rows and no "more" row.
		if (needSub && size > subItemCount) {
			size = subItemCount + 1;
		}
		return size;
	}

	@Override
	public Object getItem(int position) {
		return secondMenuList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		try {
			Holder holder;
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.listview_item_home,
						parent, false);
				holder = new Holder();
				holder.gridView = (GridNoScrollView) convertView
						.findViewById(R.id.home_menu_grid);
				holder.secondMenuName = (TextView) convertView
						.findViewById(R.id.second_menu_name);
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}
			HomeCenterGridAdapter adapter;
			// Index subItemCount is the "more" row only while collapsed; after expansion the same
			// index shows the menu at that position.
			if (position == subItemCount && needSub) {
				holder.secondMenuName.setText("更多");
				holder.secondMenuName.setVisibility(View.VISIBLE);
				// A new grid adapter is built on every bind, so the grid reflects the current
				// menus and red-dot cache each time the row is shown.
				adapter = new HomeCenterGridAdapter(activity, needSub);
				holder.gridView.setAdapter(adapter);
				holder.gridView
						.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent,
									View view, int position, long id) {
								// Expands the list; after notifyDataSetChanged, getCount returns
								// the full menu count.
								needSub = false;
								notifyDataSetChanged();
							}
						});
			} else {
				MenuItem item = secondMenuList.get(position);
				holder.secondMenuName.setText(item.getMenuName());
				holder.secondMenuName.setVisibility(View.VISIBLE);
				adapter = new HomeCenterGridAdapter(activity, item.getMenuId());
				holder.gridView.setAdapter(adapter);
				holder.gridView
						.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent,
									View view, int position, long id) {
								// The item is read back from the tapped grid's own adapter, so it
								// is the third-level MenuItem of that cell.
								MenuItem item = (MenuItem) parent.getAdapter()
										.getItem(position);
								AppMgrUtils.launchAPP(activity, item, activity
										.getString(R.string.home_name));
								String isRedPot = item.getIsRed();
								RedPotInfo redPotInfo = RedpotInfoService
										.getInstance(activity).find(
												item.getMenuId());
								String currentMenuVersionCode = item
										.getRedRecordTime();
								// 首页显示小红点：1.菜单支持小红点、首页无小红点缓存；2.菜单支持小红点、首页有小红点缓存、菜单生效版本与红点缓存不同；
								if ("1".equals(isRedPot) && redPotInfo == null
										|| "1".equals(isRedPot)
										&& redPotInfo != null
										&& !TextUtils.equals(currentMenuVersionCode,
												redPotInfo
														.getRedRecordTime())) {
									// The check matches the grid's red-dot rule but uses
									// TextUtils.equals, which also accepts a null record time.
									// When a dot was due, the menu's current record time is saved
									// as read, so the grid's next check finds matching times and
									// hides the dot after the refresh.
									RedPotInfo redpot = new RedPotInfo();
									redpot.setMenuId(item.getMenuId());
									redpot.setRead(true);
									redpot.setRedRecordTime(item
											.getRedRecordTime());
									RedpotInfoService.getInstance(
											HomeCenterListAdapter.this.activity)
											.saveOrUpdate(redpot);
									notifyDataSetChanged();
								}
							}
						});
			}
		} catch (Exception e) {
			// Bind errors are logged, and the view is returned in whatever state binding reached.
			Log.e(e.getMessage());
		}
		return convertView;
	}

	/**
	 * For row 0, when isToAdd matches the first menu's name, the third-level list gets "my bill"
	 * appended; every other case uses a plain adapter for the parent menu's id.
	 */
	@SuppressWarnings("unused")
	private HomeCenterGridAdapter createAdapter(int position,
			MenuItem parentMenu) {
		HomeCenterGridAdapter adapter = null;
		MenuItem menu = firstMenu;
		if (menu != null) {
			String menuName = menu.getMenuName();
			if (isToAdd(provinceCode, menuName) && position == 0) {
				List<MenuItem> thridMenu = MenuMgr.getInstance().getThirdMenu(
						activity, parentMenu.getMenuId());
				addMyBill(thridMenu, menu);
				adapter = new HomeCenterGridAdapter(activity, thridMenu);
			}
		}
		if (adapter == null) {
			adapter = new HomeCenterGridAdapter(activity,
					parentMenu.getMenuId());
		}
		return adapter;
	}

	// 按省份、城市和一级菜单名判断是否追加“我的账单”菜单
	private boolean isToAdd(String provinceCode, String menuName) {
		// The city code matters only in the 4300 and 5100 branches. Province 4300 with city 4312
		// or 4313 matches a menu name that "生活" ends with, such as "生活" itself, and other 4300
		// cities match "便民". Province 5100 matches "生活服务" in 5101, "便民服务" in 5116, or "便民" in any
		// city.
		String cityCode = MenuMgr.getInstance().getCityCode(activity);
		return ("3500".equals(provinceCode) && ("民生".equals(menuName)
				|| "便民".equals(menuName)))
				|| ("3600".equals(provinceCode) && "生活服务".equals(menuName))
				|| ("4300".equals(provinceCode)
						&& (("4312".equals(cityCode) || "4313".equals(cityCode)) ? ("生活"
								.endsWith(menuName)) : ("便民".equals(menuName))))
				|| ("5100".equals(provinceCode)
						&& (("5101".equals(cityCode) && "生活服务"
								.equals(menuName))
								|| ("5116".equals(cityCode) && "便民服务"
										.equals(menuName)) || "便民"
									.equals(menuName)));

	}

	private void addMyBill(List<MenuItem> thridMenu, MenuItem menu) {
		// The item is appended only when the list is empty or its last entry is not already the
		// "11111111" item, so repeated calls on the same list add it once; a null list is left
		// alone.
		if (thridMenu != null
				&& (thridMenu.isEmpty() || !"11111111".equals(thridMenu.get(thridMenu.size() - 1)
						.getMenuId()))) {
			thridMenu.add(createMyBillMenuItem(menu));
		}
	}

	private MenuItem createMyBillMenuItem(MenuItem parentMenu) {
		// The item carries the current city code, has the given menu as its parent, requires login
		// and is marked new with isNew "1".
		String cityCode = MenuMgr.getInstance().getCityCode(activity);
		MenuItem item = new MenuItem();
		item.setMenuName("我的账单");
		item.setMain("cn.welravia.wisdom.city.mybill.MyBillsActivity");
		item.setPackage_("cn.welravia.wisdom.city");
		item.setMenuId("11111111");
		item.setCityCode(cityCode);
		item.setMenuPid(parentMenu.getMenuId());
		item.setMustLogin(true);
		item.setIsNew("1");
		item.setMenuType(MenuType.NATIVE_APP);
		item.setV6Icon("http://pic.example:8081/platform2/upload/menu/img/20131028143908-37351.png");
		return item;
	}
}
