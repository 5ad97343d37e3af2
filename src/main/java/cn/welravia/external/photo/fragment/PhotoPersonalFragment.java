/*
 * Hosts two child pages in a ViewPager, the user's own photos and the favourites, with two header
 * tabs kept in step with the pager. Tapping a tab moves the pager, and swiping to a page marks its
 * tab selected. A double-tap refresh from the parent is forwarded only to the page now shown.
 */
package cn.welravia.external.photo.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import cn.welravia.external.photo.R;
import cn.welravia.external.photo.adapter.PhotoPersonalPagerAdapter;
import cn.welravia.external.photo.base.PhotoBaseFragment;
import cn.welravia.external.photo.impl.OnTagDoubleClickImpl;

import java.util.ArrayList;

/**
 * 我的：“我的随手拍”和“我的收藏”两页。
 */
public class PhotoPersonalFragment extends PhotoBaseFragment implements OnTagDoubleClickImpl {

	private ViewPager mViewPager;
	private TextView mTopMy;
	private TextView mTopFav;
	private ArrayList<Fragment> mFragments = new ArrayList<Fragment>();

	@Override
	public int getMainContentViewId() {
		return R.layout.photo_fragment_personal;
	}

	@Override
	public void initComponents(View view) {
		mViewPager = (ViewPager) view.findViewById(R.id.photo_my_viewpager);
		mTopMy = (TextView) view.findViewById(R.id.photo_top_my);
		mTopFav = (TextView) view.findViewById(R.id.photo_top_fav);
		mFragments.add(new PhotoMyFragment());
		mFragments.add(PhotoCollectFragment.newInstance());
		// The child fragment manager makes the pages belong to this fragment rather than to its
		// activity.
		mViewPager.setAdapter(new PhotoPersonalPagerAdapter(getChildFragmentManager(), mFragments));
		mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				selectTop(position);
			}
		});
		mTopMy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mViewPager.setCurrentItem(0);
			}
		});
		mTopFav.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mViewPager.setCurrentItem(1);
			}
		});
		// Marks the first tab at start, because onPageSelected is not called for the initial page.
		selectTop(0);
	}

	private void selectTop(int position) {
		mTopMy.setSelected(position == 0);
		mTopFav.setSelected(position == 1);
	}

	@Override
	public void initData() {
	}

	@Override
	public void updateTitle(View view) {
	}

	@Override
	public void onCityChange() {
	}

	@Override
	public void onChildRefresh() {
		// mFragments is in pager order, so the current item index picks the visible page; a page
		// that does not implement OnTagDoubleClickImpl is skipped.
		Fragment current = mFragments.get(mViewPager.getCurrentItem());
		if (current instanceof OnTagDoubleClickImpl) {
			((OnTagDoubleClickImpl) current).onChildRefresh();
		}
	}
}
