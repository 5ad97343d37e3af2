package cn.welravia.wisdom.city.home.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import cn.welravia.widget.GridNoScrollView;
import cn.welravia.wisdom.base.BaseFragment;
import cn.welravia.wisdom.city.datamgr.LogReportMgr;
import cn.welravia.wisdom.city.home.adapter.HomeCenterGridAdapter;
import cn.welravia.wisdom.city.sqlite.model.MenuItem;
import cn.welravia.wisdom.city.sqlite.model.RedPotInfo;
import cn.welravia.wisdom.city.sqlite.service.RedpotInfoService;
import cn.welravia.wisdom.city.utils.AppMgrUtils;
import cn.welravia.wisdom.city.v6.R;

/**
 * Grid of recommended menus; tapping one logs the click, launches it and clears its red dot.
 */
public class HotFragment extends BaseFragment {
	
	private GridNoScrollView hotGrid;
	
	@Override
	public int getMainContentViewId() {
		return R.layout.fragment_hot;
	}

	@Override
	public void initComponents(View view) {
		// 获取到主块
		hotGrid = (GridNoScrollView) view.findViewById(R.id.home_menu_hot_grid);
	}

	@Override
	public void initData() {
		final HomeCenterGridAdapter hotAdapter = new HomeCenterGridAdapter(mContext);
		hotGrid.setAdapter(hotAdapter);
		hotGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				MenuItem menu = (MenuItem) parent.getAdapter().getItem(position);
				// 报送日志
				LogReportMgr.getInstance().addRecommendLog(mContext, menu);
				// 跳转
				AppMgrUtils.launchAPP(getActivity(), menu, mContext
						.getString(R.string.home_name));
				
				// 如果菜单为红点，第一次点击后就不再显示
				String isRedPot = menu.getIsRed();
				RedPotInfo info = RedpotInfoService
						.getInstance(getActivity()).find(menu.getMenuId());
				String currentMenuVersionCode = menu.getRedRecordTime();
				// Records the red dot as read when the menu is marked "1" and either it has no
				// stored record or its record time differs from the stored one. A null record time
				// on the menu is compared safely against the stored one.
				if ("1".equals(isRedPot) && info == null
						|| ("1".equals(isRedPot)
								&& info != null && !TextUtils.equals(currentMenuVersionCode,
								info.getRedRecordTime()))) {// 没有数据或数据更新，记录一条数据
					RedPotInfo redpot = new RedPotInfo();
					redpot.setMenuId(menu.getMenuId());
					redpot.setRead(true);
					redpot.setRedRecordTime(menu.getRedRecordTime());
					RedpotInfoService.getInstance(getActivity()).saveOrUpdate(redpot);
					// Refreshes the grid so the cleared red dot is no longer drawn.
					hotAdapter.notifyDataSetChanged();
				}
			}
		});
	}

}
