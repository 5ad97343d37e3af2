/*
 * Shows the app categories under one top-level home menu, with a horizontal Gallery of tabs that
 * switches which home menu is shown. initData loads the home menu list, picks the starting tab
 * from the "ITEM_ID" extra, copies that menu's sub menus into subMenuList, then refreshes the
 * tabs, the category view and two widgets. A menu whose catalog type is MENU_CATALOG_LIST is shown
 * as a flat ListView; any other menu is shown as an ExpandableListView, and only one of the two is
 * visible at a time. A tab click repeats the same steps for the new tab, and a click on a list
 * item or child row launches that item through AppMgrUtils.
 */
package cn.welravia.wisdom.city;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.Gallery;
import android.widget.ListView;
import android.widget.TextView;

import cn.welravia.config.MenuType;
import cn.welravia.skin.SkinManager;
import cn.welravia.tools.StringUtil;
import cn.welravia.wisdom.adapter.CategoryExpandableListAdapter;
import cn.welravia.wisdom.adapter.CategoryListAdapter;
import cn.welravia.wisdom.adapter.GalleryTabAdapter;
import cn.welravia.wisdom.bo.TrafficWidgetBo;
import cn.welravia.wisdom.bo.UsuallyBo;
import cn.welravia.wisdom.datamgr.MenuMgr;
import cn.welravia.wisdom.entity.HomeMenuEntity;
import cn.welravia.wisdom.entity.SubMenuEntity;
import cn.welravia.wisdom.entity.SubMenuItemEntity;
import cn.welravia.wisdom.utils.AppMgrUtils;
import cn.welravia.wisdom.utils.TopUtil;

import java.util.ArrayList;
import java.util.List;

public class CategoryTreeActivity extends WisdomActivity implements
		AdapterView.OnItemClickListener, AdapterView.OnItemSelectedListener,
		ExpandableListView.OnChildClickListener {

	private Gallery mMenuBarGallery;
	private ListView mListView;
	private ExpandableListView mExpandableList;
	/**
	 * Kept as one instance and refilled in place with clear/addAll, so the instance given to the
	 * expandable adapter when it is first built is the one that changes before each
	 * notifyDataSetChanged.
	 */
	private List<SubMenuEntity> subMenuList = new ArrayList<SubMenuEntity>();
	private List<HomeMenuEntity> homeMenuList;
	private CategoryExpandableListAdapter mExpandableListAdapter;
	private CategoryListAdapter mListAdapter;
	private GalleryTabAdapter adapter;
	private HomeMenuEntity homeMenu;

	private UsuallyBo usuallyBo;
	private TrafficWidgetBo trafficBo;

	/**
	 * Index into homeMenuList of the current tab. It starts at 0 and is changed by initData and by
	 * tab clicks.
	 */
	private int mSelection;

	@Override
	protected void setCustomTitleTop() {
		// Reads homeMenuList, so it relies on initData having loaded the list; the title is the
		// item name of the current tab.
		TopUtil.updateTitle(mContext, R.id.top_title,
				homeMenuList.get(mSelection).getItem_name());
	}

	@Override
	protected void initComponents() {
		mListView = (ListView) findViewById(R.id.categorytree_listview);
		mListView.setOnItemClickListener(new OnItemListViewListener());
		// A cache color hint of 0 and a divider height of 0 give the lists no scroll-cache tint
		// and no dividers.
		mListView.setCacheColorHint(0);
		mListView.setDividerHeight(0);
		mExpandableList = (ExpandableListView) findViewById(R.id.categorytree_exlv);
		mExpandableList.setOnChildClickListener(this);
		mExpandableList.setCacheColorHint(0);
		mExpandableList.setDividerHeight(0);
		// A transparent ColorDrawable replaces the default group arrow, so groups show no
		// indicator.
		mExpandableList.setGroupIndicator(new ColorDrawable(0));

		mMenuBarGallery = (Gallery) findViewById(R.id.gallery_menu_bar);
		mMenuBarGallery.setOnItemClickListener(this);
		mMenuBarGallery.setOnItemSelectedListener(this);
	}

	@Override
	protected void onSkin() {
		super.onSkin();

		// menu_bar
		View menuLayout = findViewById(R.id.menu_bar);
		Drawable menuDrawable = SkinManager.getDrawable(mContext,
				R.drawable.menu_bg);
		menuLayout.setBackgroundDrawable(menuDrawable);
	}

	@Override
	protected void initData() {

		homeMenuList = MenuMgr.getInstance().getHomeMenuList(mContext);

		String itemId = getIntent().getStringExtra("ITEM_ID");
		// The loop does not stop at the first hit, so the last entry with a matching id wins; if
		// none matches, mSelection keeps its current value, which is 0 on first run.
		if (!StringUtil.isEmpty(itemId)) {
			for (int i = 0; i < homeMenuList.size(); i++) {
				HomeMenuEntity entity = homeMenuList.get(i);
				if (itemId.equals(entity.getItem_id())) {
					mSelection = i;
				}
			}
		} else {
			mSelection = 0;
		}
		// The Gallery has no adapter yet on first run; refreshGallery sets the same selection
		// again once the adapter is attached.
		mMenuBarGallery.setSelection(mSelection);
		homeMenu = homeMenuList.get(mSelection);
		subMenuList.clear();
		subMenuList.addAll(homeMenu.getSub_menu());

		refreshGallery();
		refreshCategory();
		refreshUsually();
		refreshTraffic();
	}

	private void refreshGallery() {
		// The adapter is created only once; after that the existing adapter is only told to
		// redraw, because homeMenuList is the same list.
		if (adapter == null) {
			adapter = new GalleryTabAdapter(mContext, homeMenuList);
			mMenuBarGallery.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
		mMenuBarGallery.setSelection(mSelection);
	}

	private void refreshCategory() {
		// Picks the view mode per home menu. For example, a menu whose getApp_catalog() equals
		// MENU_CATALOG_LIST gets the flat list, and every other value, including null, gets the
		// expandable list.
		if (MenuType.MENU_CATALOG_LIST.equals(homeMenu.getApp_catalog())) {
			refreshList();
		} else {
			refreshExpandableList();
		}
	}

	private void refreshUsually() {
		if (usuallyBo == null) {
			usuallyBo = new UsuallyBo(mContext);
		}
		// The work is posted to the Handler and runs after the current call returns. The Runnable
		// reads homeMenu when it runs, so it uses whatever tab is current at that moment.
		new Handler().post(new Runnable() {
			@Override
			public void run() {
				usuallyBo.refresh(homeMenu.getItem_id());
			}
		});
	}

	private void refreshTraffic() {
		if (trafficBo == null) {
			trafficBo = new TrafficWidgetBo(mContext);
		}
		new Handler().post(new Runnable() {

			@Override
			public void run() {
				trafficBo.refresh();
			}
		});
	}

	private void refreshExpandableList() {
		mListView.setVisibility(View.GONE);
		mExpandableList.setVisibility(View.VISIBLE);
		if (mExpandableListAdapter == null) {
			mExpandableListAdapter = new CategoryExpandableListAdapter(mContext,
					subMenuList);
			mExpandableList.setAdapter(mExpandableListAdapter);
		} else {
			mExpandableListAdapter.notifyDataSetChanged();
		}

		// The city menu's is_expand flag decides the initial state. The value "1" expands every
		// group, and any other value collapses them all, once for each sub menu of the current
		// home menu.
		if ("1"
				.equals(MenuMgr.getInstance().getCityMenu(mContext)
						.getIs_expand())) {
			for (int i = 0; i < homeMenu.getSub_menu().size(); i++) {
				mExpandableList.expandGroup(i);
			}

		} else {
			for (int i = 0; i < homeMenu.getSub_menu().size(); i++) {
				mExpandableList.collapseGroup(i);
			}
		}
	}

	private void refreshList() {
		mListView.setVisibility(View.VISIBLE);
		mExpandableList.setVisibility(View.GONE);
		// This local list shadows the field. Only the item list of the first sub menu is shown;
		// when there are no sub menus, the ListView keeps whatever adapter it already had.
		List<SubMenuEntity> subMenuList = homeMenu.getSub_menu();
		if (subMenuList != null && subMenuList.size() > 0) {
			SubMenuEntity item = subMenuList.get(0);
			// A new adapter is built on every refresh instead of being notified, because the item
			// list comes from a different sub menu each time.
			mListAdapter = new CategoryListAdapter(mContext, item.getItem_list());
			mListView.setAdapter(mListAdapter);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
		// Handles tab clicks on the Gallery; the ListView uses OnItemListViewListener instead. It
		// updates the state in the same order initData does, then sets the title.
		mSelection = pos;
		GalleryTabAdapter tabAdapter = (GalleryTabAdapter) parent.getAdapter();
		tabAdapter.setSelectedTab(mSelection);
		homeMenu = homeMenuList.get(mSelection);
		subMenuList.clear();
		subMenuList.addAll(homeMenu.getSub_menu());
		refreshCategory();
		TopUtil.updateTitle(mContext, R.id.top_title, homeMenuList
				.get(mSelection).getItem_name());

		refreshUsually();
		refreshTraffic();

		Gallery ga = (Gallery) parent;// 父组件
		// All visible tabs are reset to white, then the clicked one is shown in yellow (252, 220,
		// 11); only child views currently attached to the Gallery are recolored.
		for (int i = 0; i < ga.getChildCount(); i++) {
			((TextView) ga.getChildAt(i)).setTextColor(Color.WHITE);
		}

		TextView tv = (TextView) v;
		tv.setTextColor(Color.rgb(252, 220, 11));
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View v, int pos, long id) {
		// Recolors only when the Gallery settles on the tab that was last clicked or set, so
		// scrolling across other tabs leaves the highlight alone. The view can be null here, hence
		// the check.
		if (mSelection == pos) {
			Gallery ga = (Gallery) parent;// 父组件
			for (int i = 0; i < ga.getChildCount(); i++) {
				((TextView) ga.getChildAt(i)).setTextColor(Color.WHITE);
			}

			TextView tv = (TextView) v;
			if (tv != null)
				tv.setTextColor(Color.rgb(252, 220, 11));
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> av) {
	}

	private class OnItemListViewListener implements
			android.widget.AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
			CategoryListAdapter adapter = (CategoryListAdapter) parent
					.getAdapter();
			// In list mode, the row position maps directly to an entry of the first sub menu's
			// item list.
			SubMenuItemEntity item = (SubMenuItemEntity) adapter.getItem(pos);
			AppMgrUtils.launchAPP(mContext, item);
		}
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		CategoryExpandableListAdapter adapter = (CategoryExpandableListAdapter) parent
				.getExpandableListAdapter();
		SubMenuItemEntity item = (SubMenuItemEntity) adapter.getChild(
				groupPosition, childPosition);
		AppMgrUtils.launchAPP(mContext, item);
		// Returning true marks the click as handled.
		return true;
	}

	@Override
	protected int getMainContentViewId() {
		return R.layout.act_category;
	}

	@Override
	protected Class<?> getResouceClass() {
		return R.class;
	}
}
