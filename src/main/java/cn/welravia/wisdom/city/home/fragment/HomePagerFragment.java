/*
 * Builds one page of the home pager from a first-level menu passed in the fragment arguments. The
 * page is a list of that menu's second-level entries, with a header showing the menu title and an
 * optional widget picked by the stored widget type, plus a small spacer footer. When there are no
 * second-level entries and the overall menu load has not succeeded, a loading bar appears and an
 * observer on MenuLoadingMgr later hides it and then either reloads the activity's pager adapter
 * or shows a tap-to-retry error. The observer is registered in initData and unregistered in
 * onPause, and list scrolling pauses and resumes image loading.
 */
package cn.welravia.wisdom.city.home.fragment;

import android.database.DataSetObserver;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.welravia.widget.LoadingBar;
import cn.welravia.wisdom.base.BaseFragment;
import cn.welravia.wisdom.city.bo.AllMenuBo;
import cn.welravia.wisdom.city.datamgr.MenuLoadingMgr;
import cn.welravia.wisdom.city.datamgr.MenuMgr;
import cn.welravia.wisdom.city.home.HomePageActivity;
import cn.welravia.wisdom.city.home.adapter.HomeCenterListAdapter;
import cn.welravia.wisdom.city.home.adapter.HomeViewPagerFragmentAdapter;
import cn.welravia.wisdom.city.home.widget.ImageHomeWidget;
import cn.welravia.wisdom.city.home.widget.PlainTextWidget;
import cn.welravia.wisdom.city.home.widget.TourWidget;
import cn.welravia.wisdom.city.home.widget.TrafficRoadVedioWidget;
import cn.welravia.wisdom.city.home.widget.TrafficWidget;
import cn.welravia.wisdom.city.home.widget.WidgetType;
import cn.welravia.wisdom.city.home.widget.bo.CommonWidgetBo;
import cn.welravia.wisdom.city.home.widget.interfaces.OnEditClickListener;
import cn.welravia.wisdom.city.sqlite.model.MenuItem;
import cn.welravia.wisdom.city.sqlite.model.WidgetInfo;
import cn.welravia.wisdom.city.utils.CityImageLoader;
import cn.welravia.wisdom.city.v6.R;
import cn.welravia.wisdom.tools.CommonUtils;
import cn.welravia.wisdom.tools.StringUtil;

import java.util.List;

public class HomePagerFragment extends BaseFragment {

	/**
	 * Page index read from the "position" argument in initData.
	 */
	private int position;
	private ListView listview;

	private LoadingBar loading;
	private LinearLayout errorLayout;

	/**
	 * Image loader that the scroll listener starts when the list is idle and stops while it moves.
	 */
	private CityImageLoader loader;
	/**
	 * Created once per instance so the same object is registered in initData and unregistered in
	 * onPause.
	 */
	private MenuLoadingCompleteObserver menuObserver = new MenuLoadingCompleteObserver();

	@Override
	public void initComponents(View view) {
		// 获取到主块
		loading = (LoadingBar) view.findViewById(R.id.loading_bar);

		listview = (ListView) view.findViewById(R.id.home_menu_list);
		errorLayout = (LinearLayout) view.findViewById(R.id.error_layout);
		loader = new CityImageLoader(mContext);
	}

	@Override
	public void initData() {
		// The arguments must hold a "position" int and a serializable "menuItem"; menu is
		// dereferenced right away, so a missing "menuItem" throws.
		Bundle bundle = getArguments();
		position = bundle.getInt("position");

		// 一级菜单
		MenuItem menu = (MenuItem) bundle.getSerializable("menuItem");
		String menuId = menu.getMenuId();
		// 头部控件
		View headView = initHeadView(position, menu, menuId);

		listview.setOnScrollListener(new OnListViewScrollListener());// listview的滑动监听
		// 设置listview头部
		if (listview.getHeaderViewsCount() == 0) {
			// The count check keeps a repeated initData call from adding a second header to the
			// same list, though a header view is still built each time.
			listview.addHeaderView(headView);
		}
		// 设置listview尾部
		if (listview.getFooterViewsCount() == 0) {
			TextView footView = new TextView(getActivity());
			// The footer is an empty TextView 10dp tall that only adds space below the last row.
			footView.setHeight(CommonUtils.convertDipToPx(getActivity(), 10));
			listview.addFooterView(footView);
		}

		// 获取二级菜单
		List<MenuItem> secondMenuList = MenuMgr.getInstance().getSecondMenu(
				getActivity(), menuId);

		// 二级菜单为空且菜单尚未加载成功时，显示加载中
		if ((secondMenuList == null || secondMenuList.size() == 0)
				&& !AllMenuBo.loadMenuSuccess) {
			// The bar is shown only for an empty or null list while loading has not succeeded; the
			// observer branches act only when the bar is shown, so an empty list after a
			// successful load stays as is.
			loading.setVisibility(View.VISIBLE);
		}

		listview.setDividerHeight(0);
		HomeCenterListAdapter adapter = new HomeCenterListAdapter(
				getActivity(), menu, secondMenuList);
		listview.setAdapter(adapter);

		// From here on, load status changes call menuObserver.onChanged until onPause unregisters
		// it.
		MenuLoadingMgr.getInstance().registerDataSetObserver(menuObserver);
	}

	/**
	 * The header is inflated with no parent, and a null menu name becomes an empty title. The
	 * widget container is replaced only when a non-empty type maps to a known widget, so an
	 * unknown type leaves the inflated layout unchanged.
	 */
	private View initHeadView(int position, MenuItem menu, String menuId) {
		View headView = mInflater
				.inflate(R.layout.home_list_head_view, null);
		// 加载一级菜单名称
		TextView tx = (TextView) headView.findViewById(R.id.first_menu_title);
		tx.setText(menu.getMenuName() == null ? "" : menu.getMenuName());
		// 加载配件布局
		LinearLayout homeWidget = (LinearLayout) headView
				.findViewById(R.id.home_widget);

		WidgetInfo widget = MenuMgr.getInstance().getWidget(mContext, menuId);
		// type 配件布局类型
		String widgetType = "";
		if (widget != null) {
			// 根据menuId获取对应的type
			widgetType = widget.getWidgetType();
		}
		if (!StringUtil.isEmpty(widgetType)) {
			View headWidget = initWidget(homeWidget, widgetType, menuId);
			if (headWidget != null) {
				// Clearing first leaves the built widget as the container's only child.
				homeWidget.removeAllViews();
				homeWidget.addView(headWidget, 0);
			}
		}
		return headView;
	}

	/**
	 * Matches the type string against each WidgetType constant in turn and returns null when none
	 * match. Text, image and news widgets get the menu id and are refreshed at once. Traffic and
	 * road widgets get an edit-click listener instead, and the travel widget gets no parameters.
	 */
	private View initWidget(LinearLayout linearLayout, String widgetType,
			String menuId) {
		LinearLayout widgetLayout = null;
		if (WidgetType.TEXT_WIDGET.equals(widgetType)) {
			widgetLayout = new PlainTextWidget(mContext);
			((PlainTextWidget) widgetLayout).setParams(menuId);
			((PlainTextWidget) widgetLayout).refresh();
		} else if (WidgetType.IMAGE_WIDGET.equals(widgetType)) {
			widgetLayout = new ImageHomeWidget(mContext);
			((ImageHomeWidget) widgetLayout).setParams(menuId, widgetType);
			((ImageHomeWidget) widgetLayout).refresh();
		} else if (WidgetType.TRAFFIC_WIDGET.equals(widgetType)) {
			widgetLayout = new TrafficWidget(getActivity());
			// 单击时上报配件
			((TrafficWidget) widgetLayout)
					.setOnEditClickListener(new OnEditClickListener() {
						// On edit click, the full-screen view takes the focusability the widget
						// passes in, and a report for this menu and widget type is sent; the cast
						// requires the host to be HomePageActivity.
						@Override
						public void onClick(View v, int focusability) {
							((HomePageActivity) getActivity())
									.getFullScreenView()
									.setDescendantFocusability(focusability);
							new CommonWidgetBo(null, mContext).reportWidget(
									menuId, WidgetType.TRAFFIC_WIDGET.getValue());
						}
					});
		} else if (WidgetType.TRAVEL_WIDGET.equals(widgetType)) {
			widgetLayout = new TourWidget(mContext);
		} else if (WidgetType.ROAD_WIDGET.equals(widgetType)) {
			widgetLayout = new TrafficRoadVedioWidget(mContext);
			// 单击时上报配件
			((TrafficRoadVedioWidget) widgetLayout)
					.setOnEditClickListener(new OnEditClickListener() {
						@Override
						public void onClick(View v, int focusability) {
							((HomePageActivity) getActivity())
									.getFullScreenView()
									.setDescendantFocusability(focusability);
							new CommonWidgetBo(null, mContext)
									.reportWidget(menuId, WidgetType.ROAD_WIDGET.getValue());
						}
					});
		} else if (WidgetType.NEWS_WIDGET.equals(widgetType)) {
			widgetLayout = new ImageHomeWidget(mContext);
			((ImageHomeWidget) widgetLayout).setParams(menuId, widgetType);
			((ImageHomeWidget) widgetLayout).refresh();
		}
		// Null tells initHeadView to keep the container's existing content.
		return widgetLayout;
	}

	@Override
	public int getMainContentViewId() {
		return R.layout.viewpager_item_home;
	}

	@Override
	public void onPause() {
		// Any RuntimeException from unregistering is swallowed so super.onPause() is still
		// reached.
		try {
			MenuLoadingMgr.getInstance().unregisterDataSetObserver(
					menuObserver);
		} catch (RuntimeException e) {
		}
		super.onPause();
	}

	class OnListViewScrollListener implements AbsListView.OnScrollListener {

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			// For example, a fling stops loading, and the move to SCROLL_STATE_IDLE starts it
			// again, so images load only while the list is at rest.
			if (scrollState == SCROLL_STATE_IDLE) {
				loader.startLoading();
			}
			if (scrollState == SCROLL_STATE_TOUCH_SCROLL
					|| scrollState == SCROLL_STATE_FLING) {
				loader.stopLoading();
			}
		}

	}

	class MenuLoadingCompleteObserver extends DataSetObserver {

		@Override
		public void onChanged() {
			MenuLoadingMgr.MenuLoadingStatus status = MenuLoadingMgr.getInstance()
					.getLoadingStatus();
			switch (status) {
			// 准备加载，加载完毕，加载失败
			case MENU_NO_CHANGE:
				// isShown is true only when the bar and all its ancestors are visible, so pages
				// that never showed the bar do nothing here; the one that did asks the activity's
				// pager adapter to reload its data and redraw.
				if (loading.isShown()) {
					loading.setVisibility(View.GONE);
					// 切换绑定的数据
					HomeViewPagerFragmentAdapter adapter = ((HomePageActivity) getActivity()).bigAdapter;
					if (adapter != null) {
						adapter.getData();
						adapter.notifyDataSetChanged();
					}
				}
				break;
			// The error layout replaces the bar. Tapping the error text shows the bar again and
			// asks the activity to load all menus, so the next status change runs this observer
			// again. Statuses other than these two are ignored.
			case MENU_LOAD_FAIL:
				final TextView errorText = (TextView) errorLayout
				.findViewById(R.id.error_text);
				if (loading.isShown()) {
					loading.setVisibility(View.GONE);
					errorLayout.setVisibility(View.VISIBLE);
					errorText.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							loading.setVisibility(View.VISIBLE);
							errorLayout.setVisibility(View.GONE);
							((HomePageActivity) getActivity()).getAllMenu();
						}
					});
				}
				break;
			}
		}

	}
}
