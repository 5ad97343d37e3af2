/*
 * Shows two pages in a ViewPager, reached either by tapping the two top labels or by swiping, and
 * keeps the labels' selected state in step with the current page. initComponents looks up the
 * views. initData then wires the listeners, attaches the adapter and starts on page 0 with the
 * first label selected. As a child of the tab host, it also answers a repeated tab tap by
 * refreshing whichever page is showing.
 */
package cn.welravia.external.photo.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import cn.welravia.external.photo.adapter.MyShootPagerAdapater;
import cn.welravia.wisdom.base.BaseFragmentActicity;

/**
 * 我的拍客
 * 
 * 
 */
public class MyPhotoActivity extends BaseFragmentActicity implements
		PhotoMainActivity.OnChildActivityClick {

	private TextView mTopMy;
	private TextView mTopFav;

	private ViewPager mPager;
	private MyShootPagerAdapater mAdapter;

	@Override
	protected int getMainContentViewId() {
		return R.layout.photo_my;
	}

	@Override
	protected void initComponents() {
		mTopMy = (TextView) findViewById(R.id.photo_top_my);
		mTopFav = (TextView) findViewById(R.id.photo_top_fav);
		mPager = (ViewPager) findViewById(R.id.photo_my_viewpager);
	}

	@Override
	protected void initData() {
		mPager.setOnPageChangeListener(new OnPagerChangeListener());
		mTopMy.setOnClickListener(new OnMyClickLinstener());
		mTopFav.setOnClickListener(new OnFavClickLinstener());
		initViewPager();
		mPager.setCurrentItem(0);
		mTopMy.setSelected(true);
		mTopFav.setSelected(false);
	}

	/**
	 * Creates the adapter only on the first call. Later calls reuse it and ask the pager to
	 * rebuild its pages.
	 */
	private void initViewPager() {
		if (mAdapter == null) {
			mAdapter = new MyShootPagerAdapater(getSupportFragmentManager());
			mPager.setAdapter(mAdapter);
		} else {
			mAdapter.notifyDataSetChanged();
		}
	}

	class OnMyClickLinstener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Label taps only move the pager; the label highlight is then set by onPageSelected,
			// the same path a swipe takes.
			mPager.setCurrentItem(0);
		}

	}

	class OnFavClickLinstener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			mPager.setCurrentItem(1);
		}

	}

	@Override
	protected Class<?> getResouceClass() {
		return null;
	}

	class OnPagerChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {
			// Positions other than 0 and 1 leave both labels unchanged.
			switch (position) {
			case 0:
				mTopMy.setSelected(true);
				mTopFav.setSelected(false);
				break;
			case 1:
				mTopMy.setSelected(false);
				mTopFav.setSelected(true);
				break;
			default:
				break;
			}
		}

	}

	@Override
	public void onChildRefresh() {
		// Index 0 refreshes the instance held by MyShootFragment.newInstance, and index 1 calls
		// MyFavFragment the same way. Any other index does nothing.
		int index = mPager.getCurrentItem();
		if (index == 0) {
			MyShootFragment.newInstance().onChildRefresh();
		} else if (index == 1) {
			MyFavFragment.newInstance().onChildRefresh();
		}
	}
}
