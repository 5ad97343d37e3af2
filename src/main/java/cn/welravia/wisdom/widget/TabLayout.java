/*
 * Hosts a row of overlapping tab headers above a content area, both inflated from tab_layout;
 * callers attach the root returned by getBasicView. addChild counts the tab, places its header to
 * the right of the previous one and adds its content hidden. setCurrentTab, which a header click
 * also reaches, hides the selected tab's content and sets its text white. It then selects the new
 * index, shows that tab's content, sets its text black and brings its header to the front.
 */
package cn.welravia.wisdom.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.welravia.config.R;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("deprecation")
public class TabLayout extends Widget implements TabBinder {
	private LinearLayout mBasicLayout;
	private RelativeLayout mTabsLayout;
	private RelativeLayout mTabContentLayout;

	public static final int INVALID_SELECTED = -1;
	private int mCount = 0;
	/**
	 * Starts at 0, so the first setCurrentTab treats tab 0 as the previous selection; no content
	 * is visible until that call.
	 */
	private int mSelectedTab = INVALID_SELECTED;
	private List<View> mTabList = new ArrayList<View>();
	private List<View> mTabContentList = new ArrayList<View>();

	public TabLayout(Context context) {
		super(context);
		mBasicLayout = (LinearLayout) mInflater.inflate(R.layout.tab_layout,
				null);
		mTabsLayout = (RelativeLayout) mBasicLayout.findViewById(R.id.tabs);
		mTabContentLayout = (RelativeLayout) mBasicLayout
				.findViewById(R.id.tabcontent);
		// 初始化选中第一个
		mSelectedTab = 0;
	}

	@Override
	public View getBasicView() {

		return mBasicLayout;
	}

	public void setVisibility(int visibility) {
		mBasicLayout.setVisibility(visibility);
		
	}
	
	public void setTabContentVisibility(int visibility) {
		mTabContentLayout.setVisibility(visibility);
		
	}
	
	public int getTabContentVisibility() {
		return mTabContentLayout.getVisibility();
	}
	
	public void bringToFront() {
		mBasicLayout.bringToFront();
	}

	@Override
	public void addTab(View child, ViewGroup.LayoutParams params) {
		child.setClickable(true);

		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(params);
		// Relies on addChild having already incremented mCount. For the first tab the count is 1,
		// giving margin 5 and click index 0. For the third tab the count is 3, so its header goes
		// to the right of mTabList.get(1) with margin -12 and gets index 2.
		if (getTabCount() <= 1) {// 第一个
			lp.leftMargin = 5;
		} else {
			lp.leftMargin = -12;

			View beforeView = mTabList.get(getTabCount() - 2);// 上一个选项
			// RIGHT_OF works by view id, so each header needs a distinct id.
			lp.addRule(RelativeLayout.RIGHT_OF, beforeView.getId());
		}
		child.setOnClickListener(new OnTabClickListener(getTabCount() - 1));

		child.setLayoutParams(lp);

		mTabList.add(child);
		mTabsLayout.addView(child);// 按钮加入布局
	}

	@Override
	public void addTabContent(View child, ViewGroup.LayoutParams params) {
		// Content starts hidden; setCurrentTab makes only the selected tab's content visible.
		child.setVisibility(View.INVISIBLE);

		mTabContentList.add(child);
		mTabContentLayout.addView(child);// 内容加入布局
	}

	@Override
	public void addChild(TabChildBinder child) {
		mCount++;
		addTab(child.getTab(), child.getTabLayoutParams());
		addTabContent(child.getTabContent(), child.getTabContentLayoutParams());
	}

	public int getTabCount() {
		return mCount;
	}

	public void setCurrentTab(int index) {
		// An out-of-range index, including any index when there are no tabs, leaves the selection
		// unchanged.
		if (index < 0 || index >= getTabCount()) {
			return;
		}

		View selectTab = mTabList.get(mSelectedTab);
		// 之前的tab处理
		selectTab.setSelected(false);// 不选中
		if (selectTab instanceof TextView) {
			((TextView) selectTab).setTextColor(Color.WHITE);
		}
		mTabContentList.get(mSelectedTab).setVisibility(View.INVISIBLE);// 不可见

		mSelectedTab = index;

		// 现在的tab处理
		selectTab = mTabList.get(mSelectedTab);
		selectTab.setSelected(true);// 选中
		if (selectTab instanceof TextView) {
			((TextView) selectTab).setTextColor(Color.BLACK);
		}
		mTabContentList.get(mSelectedTab).setVisibility(View.VISIBLE);
		// Headers overlap through their negative margins, so the selected header is raised to draw
		// above its neighbours.
		mTabList.get(mSelectedTab).bringToFront();//置为最前

	}

	class OnTabClickListener implements android.view.View.OnClickListener {

		private final int mTabIndex;

		public OnTabClickListener(int tabIndex) {
			mTabIndex = tabIndex;
		}

		@Override
		public void onClick(View v) {
			setCurrentTab(mTabIndex);
		}

	}


}
