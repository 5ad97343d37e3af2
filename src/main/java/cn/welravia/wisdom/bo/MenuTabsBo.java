/*
 * Builds the bottom tab bar. The constructor first prepares one Intent per tab page, then walks
 * the children of menu_container. Each child is tagged "menu_tag_<i>", gets a click listener and
 * becomes a TabHost tab with the matching Intent, and tab 0 is selected. switchPage and
 * setCurrentTab share mCurrentTabIndex to move the selected state from the old view to the new
 * one, and drawMenuBackground reapplies skinned backgrounds to the same children.
 */
package cn.welravia.wisdom.bo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TabHost;

import cn.welravia.config.R;
import cn.welravia.skin.SkinManager;
import cn.welravia.tools.Log;
import cn.welravia.wisdom.city.FavoriteActivity;
import cn.welravia.wisdom.city.HomeActivity;
import cn.welravia.wisdom.city.MoreActivity;
import cn.welravia.wisdom.city.RankActivity;
import cn.welravia.wisdom.city.SearchActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部菜单类
 */

public class MenuTabsBo {
	/**
	 * Indexed by child position, so tab i opens intents[i].
	 */
	private Intent[] intents = new Intent[5];
	private int mCurrentTabIndex;
	/**
	 * Child views in layout order; a view's position here is its tab index.
	 */
	private List<View> menus;// 菜单数组
	private TabHost mTabHost;
	private Activity mActivity;
	private LinearLayout menuContainer;
	/**
	 * Number of children found in setupTabs, reused by drawMenuBackground.
	 */
	private int count;
	/**
	 * One background per tab position, in the same order as intents.
	 */
	private final int[] drawables = { R.drawable.menu_home_bg,
			R.drawable.menu_rank_bg, R.drawable.menu_favorite_bg,
			R.drawable.menu_search_bg, R.drawable.menu_more_bg };

	public MenuTabsBo(Activity act, TabHost tabHost) {
		menus = new ArrayList<View>(5);
		mTabHost = tabHost;
		mActivity = act;

		// setupIntent must run first because setupTabs reads intents[i] when it adds each tab.
		setupIntent();
		setupTabs();
	}

	/**
	 * 初始化
	 */
	private void setupTabs() {
		menuContainer = (LinearLayout) mActivity
				.findViewById(R.id.menu_container);

		// count keeps the number of children. With no children, no tabs are added and count stays
		// 0, so drawMenuBackground draws nothing.
		if ((count = menuContainer.getChildCount()) != 0) {

			for (int i = 0; i < count; i++) {

				View v = menuContainer.getChildAt(i);
				String tag = "menu_tag_" + i;

				v.setTag(tag);
				v.setOnClickListener(new OnTabSpecClickListener(i));

				mTabHost.addTab(mTabHost.newTabSpec(tag)
						.setIndicator(tag).setContent(intents[i]));

				menus.add(v);

			}

			// Selects the first tab; because mCurrentTabIndex is still 0, view 0 is deselected and
			// then selected.
			switchPage(0);
		} else {
			Log.w("tabs no one.");
		}
	}

	/**
	 * 换肤时重设底部菜单背景
	 */
	public void drawMenuBackground() {

		for (int i = 0; i < count; i++) {
			View v = menuContainer.getChildAt(i);

			Drawable menuBg = SkinManager.getDrawable(mActivity, drawables[i]);
			v.setBackgroundDrawable(menuBg);
		}
	}

	/**
	 * 初始化intent
	 */
	private void setupIntent() {
		intents[0] = new Intent(mActivity, HomeActivity.class);
		// Every page except home is opened with CLEAR_TOP and SINGLE_TOP.
		intents[1] = new Intent(mActivity, RankActivity.class)
				.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intents[2] = new Intent(mActivity, FavoriteActivity.class)
				.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intents[3] = new Intent(mActivity, SearchActivity.class)
				.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intents[4] = new Intent(mActivity, MoreActivity.class)
				.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
	}

	public void switchPage(int index) {
		// Any index outside 0 to size-1 is ignored.
		if ((index < menus.size()) && index >= 0) {

			String tag = menus.get(index).getTag().toString();
			mTabHost.setCurrentTabByTag(tag);
			// setCurrentTab runs before mCurrentTabIndex changes, so it still knows which tab to
			// deselect. For example, moving from 1 to 3 deselects view 1 and selects view 3.
			setCurrentTab(index);

			mCurrentTabIndex = index;
		}

	}

	/**
	 * 处理选择菜单图标的状态
	 */
	public void setCurrentTab(int index) {
		if ((index < menus.size()) && index >= 0) {
			menus.get(mCurrentTabIndex).setSelected(false);
			menus.get(index).setSelected(true);
		}
	}

	/**
	 * 菜单单击监听
	 * 
	 */
	class OnTabSpecClickListener implements View.OnClickListener {

		private int index;

		public OnTabSpecClickListener(int menuId) {

			this.index = menuId;
		}

		@Override
		public void onClick(View v) {

			MenuTabsBo.this.switchPage(this.index);
		}
	}
}
