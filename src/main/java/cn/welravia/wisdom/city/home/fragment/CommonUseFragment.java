/*
 * Hosts the home page's commonly-used grid, bound to a HomeCommonlyGridViewAdapter built from the
 * current city's data. A tap logs the use, launches the menu's app and, if the cell was showing a
 * red dot, stores a read record so the dot goes away on the next bind.
 */
package cn.welravia.wisdom.city.home.fragment;

import android.view.View;
import android.widget.AdapterView;

import cn.welravia.widget.GridNoScrollView;
import cn.welravia.wisdom.base.BaseFragment;
import cn.welravia.wisdom.city.datamgr.LogReportMgr;
import cn.welravia.wisdom.city.home.adapter.HomeCommonlyGridViewAdapter;
import cn.welravia.wisdom.city.sqlite.model.MenuItem;
import cn.welravia.wisdom.city.sqlite.model.RedPotInfo;
import cn.welravia.wisdom.city.sqlite.service.RedpotInfoService;
import cn.welravia.wisdom.city.utils.AppMgrUtils;
import cn.welravia.wisdom.city.v6.R;
import cn.welravia.wisdom.tools.Log;

public class CommonUseFragment extends BaseFragment {
    /**
     * 常用栏应用列表
     */
    private GridNoScrollView grid;

    @Override
    public int getMainContentViewId() {
        return R.layout.fragment_common_use;
    }

    @Override
    public void initComponents(View view) {
        grid = (GridNoScrollView) view.findViewById(R.id.home_menu_commonly_grid);
    }

    @Override
    public void initData() {
        // The adapter is final so the click listener can refresh it after it stores a read record.
        final HomeCommonlyGridViewAdapter adapter = new HomeCommonlyGridViewAdapter(mContext);
        grid.setAdapter(adapter);

        // 设置item监听
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                try {
                    // getItem returns a MenuItem for all six cells, so the cast holds; a null item
                    // makes the calls below throw, and the catch block only logs it.
                    MenuItem menuItem = (MenuItem) parent.getAdapter().getItem(
                            position);

                    LogReportMgr.getInstance().addCommonLog(mContext,
                            menuItem);

                    // The home page name is passed along as the title the launched app uses to
                    // return.
                    AppMgrUtils.launchAPP(getActivity(), menuItem,
                            mContext.getString(R.string.home_name));

                    final String isRedPot = menuItem.getIsRed();
                    RedPotInfo info = RedpotInfoService.getInstance(getActivity()).find(menuItem.getMenuId());
                    final String currentMenuVersionCode = menuItem.getRedRecordTime();
                    // The same red-dot test as in the adapter's getView; the two must stay
                    // identical, or the stored record will not hide the dot that was shown.
                    if("1".equals(isRedPot) && info == null || "1".equals(isRedPot) && info != null && !currentMenuVersionCode.equals(info.getRedRecordTime())){
                        RedPotInfo redpot = new RedPotInfo();
                        redpot.setMenuId(menuItem.getMenuId());
                        redpot.setRead(true);
                        redpot.setRedRecordTime(menuItem.getRedRecordTime());
                        RedpotInfoService.getInstance(getActivity()).saveOrUpdate(redpot);
                        // Refreshing the adapter makes getView run the test again, and it now
                        // finds the stored record time equal to the item's and hides the dot.
                        adapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    Log.e(e.getMessage());
                }
            }
        });
    }
}
