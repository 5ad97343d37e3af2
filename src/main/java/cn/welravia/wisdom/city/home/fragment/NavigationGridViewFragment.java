/*
 * Shows the navigation grid and links it to the home page pager. Tapping the item at position n
 * scrolls the activity's sliding menu back to its centre and switches the pager to page n, so grid
 * order must match page order. refreshData builds the adapter on first use and reloads it on later
 * calls.
 */
package cn.welravia.wisdom.city.home.fragment;

import android.view.View;
import android.widget.AdapterView;

import cn.welravia.widget.GridNoScrollView;
import cn.welravia.wisdom.base.BaseFragment;
import cn.welravia.wisdom.city.home.HomePageActivity;
import cn.welravia.wisdom.city.home.adapter.HomeLeftGridViewAdapter;
import cn.welravia.wisdom.city.v6.R;

public class NavigationGridViewFragment extends BaseFragment {

	private HomeLeftGridViewAdapter leftGridViewAdapter;
	private GridNoScrollView gridView;
	private OnNavigationItemClickListener onNavigationItemClickListener = new OnNavigationItemClickListener();

	@Override
	public int getMainContentViewId() {
		return R.layout.fragment_navigation_grid_view;
	}

	@Override
	public void initComponents(View v) {
		gridView = (GridNoScrollView) v.findViewById(R.id.meun_navigation);
		gridView.setOnItemClickListener(onNavigationItemClickListener);
		
	}

	@Override
	public void initData() {
		refreshData();
	}

	public void refreshData() {
		// The first call creates, fills and attaches the adapter; later calls refill the same
		// adapter and notify the grid instead of creating a new one.
		if (leftGridViewAdapter == null) {
			leftGridViewAdapter = new HomeLeftGridViewAdapter(mContext);
			leftGridViewAdapter.getData();
			gridView.setAdapter(leftGridViewAdapter);
		} else {
			leftGridViewAdapter.getData();
			leftGridViewAdapter.notifyDataSetChanged();
		}
	}

	// 点击导航项后回到中间页并切换到对应的页面
	class OnNavigationItemClickListener implements AdapterView.OnItemClickListener {

		/**
		 * False switches pages without smooth scrolling; for example, tapping the third cell shows
		 * page 2 at once. The host must be HomePageActivity.
		 */
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			((HomePageActivity) getActivity()).getSlidingMenuView().scrollToCenter();
			((HomePageActivity) getActivity()).getViewPager().setCurrentItem(
					position, false);
		}
	}

}
