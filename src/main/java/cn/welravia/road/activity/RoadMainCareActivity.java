/*
 * Extends the home screen with a paged pull-to-refresh list of followed roads, which backs
 * refreshCareRoad. Pulling from the top resets careRoadPageNum to 1, and pulling from the bottom
 * moves to the next page. One callback serves both. isTip (the user pulled) and isRefresh (page
 * one was reloaded) decide which toast appears and where the list scrolls. An empty or failed
 * first page shows the init layout and clears haveCareRoad, which the inherited play() reads.
 * refreshNewRoad and the message hooks are left to subclasses.
 */
package cn.welravia.road.activity;

import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.welravia.road.R;
import cn.welravia.road.adapter.RoadMainAdapter;
import cn.welravia.road.api.RoadApiService;
import cn.welravia.road.common.RoadConstants;
import cn.welravia.road.entity.RoadListEntity;
import cn.welravia.road.tools.RoadTool;
import cn.welravia.widget.LoadingBar;
import cn.welravia.widget.PullToRefreshBase;
import cn.welravia.widget.PullToRefreshListView;
import cn.welravia.wisdom.http.BaseResp;
import cn.welravia.wisdom.http.HttpCallBack;
import cn.welravia.wisdom.tools.CommonUtils;

import java.util.List;

public abstract class RoadMainCareActivity extends RoadMainActivity implements RoadMainAdapter.IRefreshRoad {
	
	/**
	 * Container whose height setUserCareInfoListView sets after each load.
	 */
	private View road_user_care_info_list;
	
	private View road_care_init_layout;

	/**
	 * 加载关注路段条件
	 */
	private boolean isTip;
	/**
	 * 刷新关注路段
	 */
	private boolean isRefresh;
	/**
	 * 关注路段最顶部信息
	 */
	private TextView addTip;
	/**
	 * 关注路段信息列表
	 */
	private PullToRefreshListView mCareRoadPullListView;

	private ListView mCareRoadListView;

	private RoadMainAdapter mCareRoadAdapter;

	/**
	 * 关注路段信息列表高度
	 */
	public static final int TOP_VIEW_HIGHT = 220;
	
	/**
	 * 关注路段信息列表页数
	 */
	private int careRoadPageNum = 1;
	
	/**
	 * 关注路段进度条
	 */
	protected LoadingBar mCareLoadingBar;

	/**
	 * The spinner and pull state are ended before any branch, so every response unlocks the list.
	 */
	HttpCallBack<BaseResp> queryCareRoadCallBack = new HttpCallBack<BaseResp>() {
		@Override
		public void call(BaseResp resp) {
			hideCareProgressBar();
			mCareRoadPullListView.onRefreshComplete();
			if (!CommonUtils.isNetConnectionAvailable(mContext)) {
				road_care_init_layout.setVisibility(View.VISIBLE);
			} else {
				// The no-more-data status only counts for a user pull; the rows already loaded
				// stay in place.
				if (isTip && RoadConstants.LOAD_MORE_NO_DATA.equals(resp.getStatus())) {
					CommonUtils.showToast(mActivity,
							R.string.road_loading_more_no_data, Toast.LENGTH_SHORT);

					setUserCareInfoListView();
					isTip = false;
				} else {
					if (resp.isSuccess()) {
						showCareRoadPullListView();

						RoadListEntity rle = (RoadListEntity) resp.getObj();
						// The completion toast needs both flags, so only a top pull by the user
						// shows it; refreshes from the parent or the timer set only isRefresh.
						if (isTip && isRefresh) {
							CommonUtils.showToast(mActivity,
									R.string.road_loading_refresh_complete,
									Toast.LENGTH_SHORT);
						}
						refreshCareRoadList(rle.data);

						setUserCareInfoListView();
					} else {
						// A failed first-page query shows the empty-state layout and marks that no
						// roads are followed. That marking later changes how the play button behaves.
						if (careRoadPageNum == 1) {
							showCareInitLayout();
							
							haveCareRoad = false;
						}
					}
					// Both flags are reset after success or failure, so a later timer refresh
					// shows no toast.
					isTip = false;
					isRefresh = false;
				}
			}
		}

		@Override
		public void progress(Object... values) {
		}

		/**
		 * 设置关注路段滑动布局
		 */
		private void setUserCareInfoListView() {
			// Fewer than 3 rows wraps the content; 3 or more uses TOP_VIEW_HIGHT of 220 dp, which
			// is 440 px at density 2.0.
			int hight = 0;
			if (mCareRoadAdapter.getCount() < 3) {
				hight = LinearLayout.LayoutParams.WRAP_CONTENT;
			} else {
				hight = CommonUtils.convertDipToPx(mContext, TOP_VIEW_HIGHT);
			}
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, hight);
			road_user_care_info_list.setLayoutParams(params);
		}

		@Override
		public void onNetWorkError() {
			// Like a failed first page, a network error leaves haveCareRoad false for play().
			haveCareRoad = false;
			hideCareProgressBar();
			mCareRoadPullListView.onRefreshComplete();

			road_care_init_layout.setVisibility(View.VISIBLE);
		}
	};

	@Override
	protected void initComponents() {
		super.initComponents();
		road_user_care_info_list = findViewById(R.id.road_user_care_info_view);
		road_care_init_layout = findViewById(R.id.road_care_init_layout);
		// Hidden until a query fails or the device is offline.
		road_care_init_layout.setVisibility(View.GONE);

		addTip = (TextView) findViewById(R.id.road_main_top_right_title);
		addTip.setText(Html.fromHtml("亲,<font color='#13b0e5'>+</font>一下上下班路段吧!"));

		initCareRoadPullListView();

		// When offline at start, the empty layout appears at once rather than waiting for a
		// callback.
		if (!CommonUtils.isNetConnectionAvailable(mContext)) {
			hideCareProgressBar();
			road_care_init_layout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 初始化关注路段信息列表
	 */
	private void initCareRoadPullListView() {
		mCareRoadPullListView = (PullToRefreshListView) findViewById(R.id.road_add_care_listview);
		mCareRoadAdapter = new RoadMainAdapter(mActivity);
		mCareRoadAdapter.setShowBeforeTime(true);
		mCareRoadAdapter.setShowCollectIcon(false);
		mCareRoadAdapter.setType(RoadConstants.TYPE_CARE_ROAD);
		mCareRoadAdapter.setRefreshRoadListener(this);
		mCareRoadListView = mCareRoadPullListView.getRefreshableView();
		mCareRoadListView.setAdapter(mCareRoadAdapter);
		mCareRoadListView.setDividerHeight(0);
		mCareRoadListView.setDivider(null);
		mCareRoadPullListView.setFootPullLabel(getString(R.string.foot_pull_label));
		mCareRoadPullListView.setFootRefreshingLabel(getString(R.string.foot_refreshing_label));
		mCareRoadPullListView.setFootReleaseLabel(getString(R.string.foot_release_label));
		mCareRoadPullListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {

					@Override
					public void onRefresh() {
						// isTip marks the request as user-triggered; hasPullFromTop tells a top
						// refresh from a bottom load-more.
						isTip = true;
						if (mCareRoadPullListView.hasPullFromTop()) {
							refreshCareRoad();
						} else {
							pullCareRoad();
						}
					}
				});
	}

	/**
	 * 刷新关注路段信息
	 */
	protected void refreshCareRoad() {
		// Resets to page 1 without the care spinner; the parent calls this after login and from
		// the timer.
		isRefresh = true;
		careRoadPageNum = 1;
		queryCareRoadInfo(false);
	}

	/**
	 * 获取更多关注路段信息
	 */
	private void pullCareRoad() {
		// Moves to the next page (1 becomes 2); refreshCareRoadList appends those rows.
		careRoadPageNum++;
		queryCareRoadInfo(false);
	}

	/**
	 * Both callers here pass false, so the care spinner is shown only by outside callers.
	 */
	protected void queryCareRoadInfo(boolean showLoading) {
		if (showLoading) {
			showCareProgressBar();
		}

		RoadApiService.getService(mActivity).queryCareRoadInfo(mActivity,
				careRoadPageNum, queryCareRoadCallBack);
	}

	/**
	 * 显示关注路段信息列表
	 */
	private void showCareRoadPullListView() {
		road_care_init_layout.setVisibility(View.GONE);
		mCareRoadPullListView.setVisibility(View.VISIBLE);
		mCareRoadListView.setVisibility(View.VISIBLE);
	}

	/**
	 * 显示关注路段信息列表初始化默认页面
	 */
	private void showCareInitLayout() {
		road_care_init_layout.setVisibility(View.VISIBLE);
		mCareRoadPullListView.setVisibility(View.GONE);
		mCareRoadListView.setVisibility(View.GONE);
	}

	/**
	 * 刷新关注路段信息列表
	 */
	private void refreshCareRoadList(List<RoadListEntity.RoadEntity> dl) {
		if (dl != null && dl.size() >= 0) {
			haveCareRoad = true;
			// Page 1 replaces the rows, and an empty first page shows the init layout and clears
			// haveCareRoad; later pages append.
			if (careRoadPageNum == 1) {
				mCareRoadAdapter.clear();
				if (dl.size() == 0) {
					showCareInitLayout();
					haveCareRoad = false;
				}
			}

			mCareRoadAdapter.add(dl);
			mCareRoadAdapter.notifyDataSetChanged();
			
			// After a load-more the selection moves one row past the first visible one; after a
			// refresh it jumps to the top.
			if (!isRefresh) {
				mCareRoadListView
						.setSelection(mCareRoadListView.getFirstVisiblePosition() + 1);
			} else {
				mCareRoadListView.setSelection(0);
			}
			RoadTool.refreshRoad(mContext, false);
		} else {
			haveCareRoad = false;
		}
	}
	
	/**
	 * 显示关注路段进度条
	 */
	public void showCareProgressBar() {
		// The bar is looked up by resource name on first use; if the layout has none, it stays
		// null and both methods do nothing.
		if (mCareLoadingBar == null)
			mCareLoadingBar = (LoadingBar) findViewById(getIdentifier(
					"road_care_loading_bar", "id"));
		if (mCareLoadingBar != null && !mCareLoadingBar.isShown()) {
			mCareLoadingBar.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 隐藏关注路段进度条
	 */
	public void hideCareProgressBar() {
		if (mCareLoadingBar == null)
			mCareLoadingBar = (LoadingBar) findViewById(getIdentifier(
					"road_care_loading_bar", "id"));
		if (mCareLoadingBar != null) {
			mCareLoadingBar.setVisibility(View.GONE);
		}
	}
}
