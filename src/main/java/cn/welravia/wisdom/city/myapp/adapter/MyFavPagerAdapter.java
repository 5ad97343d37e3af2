/*
 * Supplies a two-page pager with fragments: position 0 builds a TrackInfoFragment and position 1 a
 * CategoryFragment, each made fresh through its newInstance factory whenever the
 * FragmentPagerAdapter asks for that page.
 */
package cn.welravia.wisdom.city.myapp.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import cn.welravia.wisdom.base.BaseFragment;
import cn.welravia.wisdom.city.myapp.fragment.CategoryFragment;
import cn.welravia.wisdom.city.myapp.fragment.TrackInfoFragment;

/**
 * 我的常用Tab适配器
 */
public class MyFavPagerAdapter extends FragmentPagerAdapter {
	
	/**
	 * Must match the cases in getItem, because any position without a case returns null.
	 */
	private static final int PAGE_SIZE = 2;

	public MyFavPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int pos) {

		BaseFragment fragment = null;
		// Only positions 0 and 1 are handled; for example, position 2 leaves fragment null and
		// null is returned.
		switch (pos) {
		case 0:
			fragment = TrackInfoFragment.newInstance();
			break;
		case 1:
			fragment = CategoryFragment.newInstance();
			break;

		}

		return fragment;
	}

	@Override
	public int getCount() {
		return PAGE_SIZE;
	}

}
