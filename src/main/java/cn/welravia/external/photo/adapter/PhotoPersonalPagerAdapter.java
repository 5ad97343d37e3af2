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
     * Caches, by position, the fragment that instantiateItem last returned from the super
     * implementation.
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
            // The FragmentManager supplies the fragment, reusing one it already holds.
            o = super.instantiateItem(container, position);
            mPositionFragment.put(position, (Fragment) o);
        } else {
            // Go through the FragmentManager again so a detached fragment is re-attached.
            o = super.instantiateItem(container, position);
            mPositionFragment.put(position, (Fragment) o);
        }
        return o;
    }

    @Override
    public int getCount() {
        return mFragmentsList != null ? mFragmentsList.size() : 0;
    }
}
