/*
 * Supplies the home ViewPager's pages: page 0 is the main home fragment and each later page is a
 * HomePagerFragment for one first-level menu. The menus load through getData, and every
 * notifyDataSetChanged rebuilds all pages, because getItemPosition reports each existing fragment
 * as gone. The main fragment most recently created is exposed in a public field so callers can
 * reach it.
 */
package cn.welravia.wisdom.city.home.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.view.ViewGroup;

import cn.welravia.wisdom.base.BaseFragment;
import cn.welravia.wisdom.city.datamgr.MenuMgr;
import cn.welravia.wisdom.city.home.fragment.HomePagerFragment;
import cn.welravia.wisdom.city.home.fragment.HomePagerMainFragment;
import cn.welravia.wisdom.city.sqlite.model.MenuItem;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: HomeViewPagerFragmentAdapter
 * @Description: (首页的ViewPager adapter)
 */
public class HomeViewPagerFragmentAdapter extends FragmentStatePagerAdapter {

    private List<MenuItem> menuList = new ArrayList<MenuItem>();

    private Context context;

    public HomePagerMainFragment homePagerMainFragment;

    public HomeViewPagerFragmentAdapter(FragmentManager fm, Activity activity,ViewGroup container) {
        super(fm);
        // Only the application context is kept; the container argument is not used.
        context = activity.getApplicationContext();
    }


    @Override
    public Fragment getItem(int position) {
        BaseFragment fragment;
            // A new page 0 replaces the reference in homePagerMainFragment each time the pager
            // creates it, so the field points to the newest main fragment.
            if (position == 0) {
                fragment = new HomePagerMainFragment();
                homePagerMainFragment = (HomePagerMainFragment) fragment;
            } else {
                fragment = new HomePagerFragment();
                Bundle bunlde = new Bundle();
                bunlde.putInt("position", position);
                // Each menu page receives its pager position and the MenuItem for it, shifted by
                // one because position 0 is the main page.
                bunlde.putSerializable("menuItem", menuList
                        .get(position - 1));
                fragment.setArguments(bunlde);

            }
        return fragment;
    }



    @Override
    public int getCount() {
        // One page per menu plus the main page; a null list gives no pages at all.
        return menuList != null ? menuList.size() + 1 : 0;
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        // Exceptions from committing the fragment transaction are swallowed, so a failed update
        // leaves the pager without any error.
        try {
            super.finishUpdate(container);
        } catch (Exception e) {
            // ignore
        }
    }


    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    public void getData() {
        menuList = MenuMgr.getInstance().getFirstMenu(context);
    }


    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes FragmentStatePagerAdapter destroy and recreate every page on
        // notifyDataSetChanged, so pages always match the list loaded by getData.
        return PagerAdapter.POSITION_NONE;
    }

}
