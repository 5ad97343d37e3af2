package cn.welravia.external.photo.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * 个人中心的列表分页适配器
 *
 */
public class PhotoPersonalPagerAdapter extends FragmentPagerAdapter {

    /**
     * Caches fragments by position so that a second instantiateItem for the same position returns
     * the cached object, not going through the super implementation.
     */
    private SparseArray<Fragment> mPositionFragment = new SparseArray<Fragment>();

    private ArrayList<Fragment> mFragmentsList;

    /**
     * With this constructor the fragment list is null, so getCount is 0 and getItem returns null.
     */
    public PhotoPersonalPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public PhotoPersonalPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm);
        mFragmentsList = fragments;
    }

    @Override
    public Fragment getItem(int pos) {
        return mFragmentsList != null ? mFragmentsList.get(pos) : null;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object o = null;
        if (mPositionFragment.get(position) == null) {
            // Only the first call for a position goes through the FragmentManager; later calls
            // return the cached fragment, even if the manager has since dropped it.
            mPositionFragment.put(position, getItem(position));
            o = super.instantiateItem(container, position);
        } else {
            o = mPositionFragment.get(position);
        }
        return o;
    }

    @Override
    public int getCount() {
        return mFragmentsList != null ? mFragmentsList.size() : 0;
    }
}
