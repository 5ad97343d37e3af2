/*
 * Supplies a pager with exactly two pages: position 0 is a MyShootFragment and position 1 a
 * MyFavFragment, each built through its newInstance factory when the FragmentManager asks for that
 * page.
 */
package cn.welravia.external.photo.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import cn.welravia.external.photo.activity.MyFavFragment;
import cn.welravia.external.photo.activity.MyShootFragment;
import cn.welravia.wisdom.base.BaseFragment;

public class MyShootPagerAdapater extends FragmentPagerAdapter {
    /**
     * Must match the cases handled in getItem.
     */
    private final static int PAGE_SIZE = 2;

    public MyShootPagerAdapater(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public int getCount() {
        return PAGE_SIZE;
    }

    @Override
    public Fragment getItem(int position) {
        BaseFragment fragment = null;
        switch (position) {
            case 0:
                fragment = MyShootFragment.newInstance();
                break;
            case 1:
                fragment = MyFavFragment.newInstance();
                break;
            // Any position other than 0 or 1 falls through here and returns null.
            default:
                break;
        }
        return fragment;
    }

}
