/*
 * Pages a ViewPager through the areas of the current city, one page per area, each page holding a
 * pull-to-refresh list of that area's roads. prepareData must run first: it stores the area list
 * and inflates one page view per area, and getCount stays 0 until then. instantiateItem records
 * the position in mPos, then getView wires the page's list, a new RoadMainAdapter, the loading bar
 * and the message view, and calls fillData. fillData reads mPos to choose the area and requests
 * page mPageNum of its roads. GetAllRoadByAreaCallBack hides the bar, ends the refresh, and either
 * passes the rows to refreshRoadList or shows a retry message.
 */
package cn.welravia.road.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ListView;
import android.widget.TextView;

import cn.welravia.road.R;
import cn.welravia.road.api.RoadApiService;
import cn.welravia.road.entity.AreaListEntity;
import cn.welravia.road.entity.RoadListEntity;
import cn.welravia.road.entity.RoadListEntity.RoadEntity;
import cn.welravia.road.tools.RoadTool;
import cn.welravia.widget.LoadingBar;
import cn.welravia.widget.PullToRefreshBase;
import cn.welravia.widget.PullToRefreshBase.OnRefreshListener;
import cn.welravia.widget.PullToRefreshListView;
import cn.welravia.wisdom.http.BaseResp;
import cn.welravia.wisdom.http.HttpCallBack;
import cn.welravia.wisdom.tools.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市视图的viewpager适配器
 */
public class RoadViewPagerAdapter extends PagerAdapter {

	public RoadViewPagerAdapter(Activity activity) {
		mActivity = activity;
		mInflater = (LayoutInflater) activity
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		Log.i("--instantiateItem()--position : " + position);

		// mPos is shared with fillData, which runs inside getView right after and uses it to pick
		// the area. It holds the position of the most recently instantiated page.
		mPos = position;
		final View contentView = mViewList.get(position);

		// Any failure while wiring or loading a page is only logged, so the page view is still
		// added to the pager.
		try {
			getView(contentView);
		} catch (Exception e) {
			Log.e(e.getMessage(), e);
		}
		((ViewPager) container).addView(contentView, 0);
		return contentView;
	}

	/**
	 * 获取所有的view
	 * 
	 * @param contentView
	 */
	private void getView(View contentView) {

		// 初始化listview
		final PullToRefreshListView pullListView = initPullListView(contentView);
		// 初始化listview的adapter
		final RoadMainAdapter roadAdapter = initRoadAdapter(contentView);
		// 初始化listview
		initListView(pullListView, roadAdapter);
		// 初始化进度条
		LoadingBar loadingBar = initLoadingBar(contentView);
		// 初始化响应信息
		TextView respDesc = initRespDesc(contentView);
		// 获取当前道路
		fillData(pullListView, roadAdapter, loadingBar, respDesc);
	}

	/**
	 * 初始化pullListView
	 * 
	 * @param contentView
	 * @return
	 */
	private PullToRefreshListView initPullListView(View contentView) {

		// 初始化listview
		final PullToRefreshListView refreshListView = (PullToRefreshListView) contentView
				.findViewById(R.id.road_all_listview);
		// Pulling from the top is switched off; the foot labels set below belong to the pull-up at
		// the end of the list.
		refreshListView.setPullToRefreshEnabled(false);
		refreshListView.setFootPullLabel(mActivity
				.getString(R.string.foot_pull_label));
		refreshListView.setFootRefreshingLabel(mActivity
				.getString(R.string.foot_refreshing_label));
		refreshListView.setFootReleaseLabel(mActivity
				.getString(R.string.foot_release_label));

		refreshListView.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh() {
				// When isSupport is false, a finished pull is ended at once. Otherwise a pull from
				// the top calls refreshRoad and any other pull calls pullRoad, both of which are
				// empty here.
				if (isSupport) {
					if (refreshListView.hasPullFromTop()) {
						refreshRoad();
					} else {
						pullRoad();
					}
				} else {
					refreshListView.onRefreshComplete();
				}
			}
		});
		return refreshListView;
	}

	/**
	 * 初始化listview的adapter
	 * 
	 * @param contentView
	 * @return
	 */
	private RoadMainAdapter initRoadAdapter(View contentView) {

		// Each call creates a new adapter, so every instantiation of a page starts with an empty
		// list.
		return new RoadMainAdapter(mActivity);
	}
	/**
	 * 初始化listview
	 * @param pullListView
	 * @param roadAdapter
	 */
	private void initListView(PullToRefreshListView pullListView,
			final RoadMainAdapter roadAdapter) {
		ListView listView = pullListView.getRefreshableView();
		listView.setAdapter(roadAdapter);
		// Both the divider height and the divider drawable are cleared so rows sit with no line
		// between them.
		listView.setDividerHeight(0);
		listView.setDivider(null); 
	}

	/**
	 * 初始化进度条
	 * 
	 * @param contentView
	 * @return
	 */
	private LoadingBar initLoadingBar(View contentView) {
		return (LoadingBar) contentView
				.findViewById(R.id.loading_bar);
	}

	/**
	 * 初始化响应textview
	 * 
	 * @param contentView
	 * @return
	 */
	private TextView initRespDesc(View contentView) {
		return (TextView) contentView
				.findViewById(R.id.road_widget_resp_desc);
	}

	protected void refreshRoad() {
	}

	protected void pullRoad() {
	}

	/**
	 * 显示进度条
	 * 
	 * @param loadingBar
	 */
	public void showProgressBar(LoadingBar loadingBar) {
		// isShown also needs every ancestor to be visible, so the bar is set visible whenever it
		// is not on screen, even if its own visibility is already VISIBLE.
		if (loadingBar != null && !loadingBar.isShown()) {
			loadingBar.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 隐藏进度条
	 * 
	 * @param loadingBar
	 */
	public void hideProgressBar(LoadingBar loadingBar) {
		if (loadingBar != null && loadingBar.isShown()) {
			loadingBar.setVisibility(View.GONE);
		}
	}

	/**
	 * 获取当前区域的道路列表
	 */
	public void fillData(final PullToRefreshBase<ListView> pullListView,
			final RoadMainAdapter roadAdapter, final LoadingBar loadingBar,
			final TextView respDesc) {

		showProgressBar(loadingBar);

		String cityCode = RoadTool.getCityCode(mActivity);
		// mAreaListEntity and mViewList are set by prepareData. mPos indexes both, so page i loads
		// the roads of area i.
		String areaId = mAreaListEntity.data.get(mPos).id;

		RoadApiService.getService(mActivity).getAllRoadByArea(mActivity,
				cityCode, areaId, mPageNum,
				new GetAllRoadByAreaCallBack(pullListView, roadAdapter,
						loadingBar, respDesc));
	}

	/**
	 * 刷新新增的道路
	 * 
	 * @param roadAdapter
	 * @param respDesc
	 * @param data
	 */
	private void refreshRoadList(final RoadMainAdapter roadAdapter,
			final TextView respDesc, final List<RoadEntity> data) {
		// On page 1 the old rows are cleared. An empty result then shows the no-data message and
		// returns without adding; a non-empty result hides the message. Later pages only append.
		if (mPageNum == 1) {
			roadAdapter.clear();
			if (data.size() == 0) {
				showRespdesc(respDesc, R.string.road_all_road_no_data);
				return;
			}
			hideRespDesc(respDesc);
		}
		roadAdapter.add(data);
		// Example: page 1 with 10 rows clears the adapter, hides the message and shows 10 rows.
		roadAdapter.notifyDataSetChanged();
	}

	class GetAllRoadByAreaCallBack implements HttpCallBack<BaseResp> {

		PullToRefreshBase<ListView> pullListView;
		RoadMainAdapter roadAdapter;
		LoadingBar loadingBar;
		TextView respDesc;

		public GetAllRoadByAreaCallBack(
				PullToRefreshBase<ListView> pullListView,
				RoadMainAdapter roadAdapter, LoadingBar loadingBar,
				TextView respDesc) {
			this.pullListView = pullListView;
			this.roadAdapter = roadAdapter;
			this.loadingBar = loadingBar;
			this.respDesc = respDesc;
		}

		@Override
		public void progress(Object... obj) {

		}

		@Override
		public void onNetWorkError() {

		}

		@Override
		public void call(BaseResp resp) {
			// The bar and the pull state are reset first, so they end on both success and failure.
			hideProgressBar(loadingBar);
			pullListView.onRefreshComplete();

			if (resp.isSuccess()) {
				// A successful response carries a RoadListEntity in getObj.
				RoadListEntity listEntity = (RoadListEntity) resp.getObj();
				refreshRoadList(roadAdapter, respDesc, listEntity.data);
			} else {
				showRespdesc(respDesc);
			}
		}

	}

	protected void showRespdesc(TextView respDesc) {
		showRespdesc(respDesc, 0);
	}

	protected void showRespdesc(TextView respDesc, int strid) {
		if (respDesc != null) {
			if (respDesc != null && !respDesc.isShown()) {
				respDesc.setVisibility(View.VISIBLE);
			}
			// A zero or negative id falls back to road_loading_again, so showRespdesc(respDesc)
			// shows the retry text.
			if (strid <= 0) {
				strid = R.string.road_loading_again;
			}
			respDesc.setText(strid);
		}
	}

	protected void hideRespDesc(TextView respDesc) {
		if (respDesc != null && respDesc.isShown()) {
			respDesc.setVisibility(View.GONE);
		}
	}

	public void prepareData(AreaListEntity data) {

		// Null or empty area data leaves the adapter unchanged, including any pages from an
		// earlier call.
		if (data == null || data.data == null || data.data.size() <= 0)
			return;
		mSize = data.data.size();
		// One page view per area is inflated up front and returned again each time instantiateItem
		// is called for that position.
		mViewList = new ArrayList<View>(mSize);
		mAreaListEntity = data;

		for (int i = 0; i < mSize; i++) {
			final View contentView = mInflater.inflate(
					R.layout.widget_road_all, null);
			mViewList.add(contentView);
		}
	}

	@Override
	public int getCount() {
		return mViewList == null ? 0 : mViewList.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes the ViewPager treat every page as removed on notifyDataSetChanged.
		// It then destroys and instantiates them again, which reruns getView and a fresh load.
		return POSITION_NONE;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Only removes the view from the pager; the inflated view stays in mViewList for reuse.
		container.removeView((View) object);
	}

	class OnListViewScrollListener implements OnScrollListener {

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
		}

	}

	private AreaListEntity mAreaListEntity;
	private int mPos;
	private Activity mActivity;
	private int mSize;
	private List<View> mViewList;
	private boolean isSupport; // 是否支持下拉刷新
	/**
	 * Starts at 1; refreshRoadList treats 1 as the first page and replaces the rows rather than
	 * appending.
	 */
	private int mPageNum = 1;

	private final LayoutInflater mInflater;

}
