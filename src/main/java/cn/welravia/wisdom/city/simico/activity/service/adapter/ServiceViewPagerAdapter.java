/*
 * Supplies the two pages of a ViewPager: page 0 is the user's own services and page 1 is the
 * category list. Each fragment is created on its first request and kept in a field, so later calls
 * for the same index return the same instance.
 */
package cn.welravia.wisdom.city.simico.activity.service.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import cn.welravia.wisdom.city.simico.activity.service.fragment.CategoryFragment;
import cn.welravia.wisdom.city.simico.activity.service.fragment.HotSearchFragment;
import cn.welravia.wisdom.city.simico.activity.service.fragment.RecommendFragment;
import cn.welravia.wisdom.city.simico.activity.service.fragment.UserServiceFragment;

public class ServiceViewPagerAdapter extends FragmentPagerAdapter {

    private UserServiceFragment userServiceFragment;
    private CategoryFragment categoryFragment;
    private RecommendFragment recommendFragment;
    private HotSearchFragment hotFragment;

    public ServiceViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        // The page count is fixed at two, so getItem is asked only for indices 0 and 1 and its
        // null result is not reached.
        return 2;
    }

    @Override
    public Fragment getItem(int index) {
        Fragment fragment = null;
        if (index == 1) {
            fragment = categoryFragment == null ? (categoryFragment = CategoryFragment.newInstance()) : categoryFragment;
        } else if (index == 0) {
            fragment = userServiceFragment == null ? (userServiceFragment = UserServiceFragment.newInstance()) : userServiceFragment;
        }
        return fragment;
    }
}
