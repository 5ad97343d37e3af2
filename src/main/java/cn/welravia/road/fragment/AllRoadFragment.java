/*
 * Shows the road lines of one area in a list. initData reads the area id that AllRoadAdapter
 * placed in the arguments and calls fillData, which shows the loading bar and asks RoadApiService
 * for page mPageNum of that area in the current city. GetAllRoadByAreaCallBack hides the bar and
 * ends any refresh, then either passes the rows to refreshRoadList or shows the retry text.
 * initComponents must have run before a reply arrives, since the callback uses its views.
 */
package cn.welravia.road.fragment;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import cn.welravia.road.R;
import cn.welravia.road.adapter.RoadMainAdapter;
import cn.welravia.road.api.RoadApiService;
import cn.welravia.road.base.ui.BaseRoadFragment;
import cn.welravia.road.common.Key;
import cn.welravia.road.entity.RoadListEntity;
import cn.welravia.road.tools.RoadTool;
import cn.welravia.widget.LoadingBar;
import cn.welravia.widget.PullToRefreshBase;
import cn.welravia.widget.PullToRefreshListView;
import cn.welravia.wisdom.http.BaseResp;
import cn.welravia.wisdom.http.HttpCallBack;

import java.util.List;

/**
 * 全目路况界面
 * 
 */
public class AllRoadFragment extends BaseRoadFragment {

	private String mAreaId;
	TextView respDesc;
	RoadMainAdapter roadAdapter;
	PullToRefreshListView pullListView;

	private LoadingBar mLoadingBar;

	/**
	 * Gates the pull listener: while false, every pull is ended at once and no load starts.
	 */
	private boolean isSupport;

	/**
	 * Page 1 makes refreshRoadList replace the list; any other page appends to it.
	 */
	private int mPageNum = 1;

	@Override
	public void initComponents(View convertView) {
		initPullListView(convertView);

		respDesc = (TextView) convertView
				.findViewById(R.id.road_widget_resp_desc);

		mLoadingBar = (LoadingBar) convertView
				.findViewById(R.id.fragment_all_road_loading_bar);
	}

	@Override
	public void initData() {
		mAreaId = this.getArguments().getString(Key.K_ROAD_AREA_ID);

		// 填充数据
		fillData();
	}

	/**
	 * 初始化PullListView
	 * 
	 * @param convertView
	 */
	private void initPullListView(View convertView) {
		pullListView = (PullToRefreshListView) convertView
				.findViewById(R.id.road_all_listview);
		pullListView.setPullToRefreshEnabled(false);

		pullListView
				.setFootPullLabel(mActivity.getString(R.string.foot_pull_label));
		pullListView
				.setFootRefreshingLabel(mActivity
						.getString(R.string.foot_refreshing_label));
		pullListView
				.setFootReleaseLabel(mActivity
						.getString(R.string.foot_release_label));

		pullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {

			@Override
			public void onRefresh() {

				// With support on, a pull from the top goes to refreshRoad and any other pull goes
				// to pullRoad.
				if (isSupport) {
					if (pullListView.hasPullFromTop()) {
						refreshRoad();
					} else {
						pullRoad();
					}
				} else
					pullListView.onRefreshComplete();

			}
		});

		ListView roadMainListView = pullListView.getRefreshableView();
		// A zero height and a null drawable together remove the row separators.
		roadMainListView.setDividerHeight(0);
		roadMainListView.setDivider(null);

		roadAdapter = new RoadMainAdapter(mActivity);
		roadMainListView.setAdapter(roadAdapter);
	}

	protected void refreshRoad() {
	}

	protected void pullRoad() {
	}

	public void fillData() {
		showProgressBar();

		// 取出城市编号
		String cityCode = RoadTool.getCityCode(mActivity);
		// 获取数据
		RoadApiService.getService(mActivity).getAllRoadByArea(mActivity,
				cityCode, mAreaId, mPageNum, new GetAllRoadByAreaCallBack());
	}

	/**
	 * 获取路况线分页数据完成更新数据
	 * 
	 */
	class GetAllRoadByAreaCallBack implements HttpCallBack<BaseResp> {

		@Override
		public void call(BaseResp result) {
			// Hiding the bar and ending the refresh come first, so both the success and the
			// failure branch leave the widgets idle.
			hideProgressBar();
			pullListView.onRefreshComplete();

			if (result.isSuccess()) {
				// The cast relies on getAllRoadByArea putting a RoadListEntity into the result
				// object.
				RoadListEntity roadListEntity = (RoadListEntity) result
						.getObj();
				refreshRoadList(roadListEntity.data);
			} else {
				showRespdesc();
			}
		}

		@Override
		public void onNetWorkError() {

		}

		@Override
		public void progress(Object... parames) {
		}
	}

	/**
	 * Example: page 1 with 0 rows clears the list, shows road_all_road_no_data and adds nothing;
	 * page 1 with 5 rows clears, hides the message and adds 5; page 2 adds its rows after the
	 * existing ones.
	 */
	private void refreshRoadList(List<RoadListEntity.RoadEntity> data) {
		if (mPageNum == 1) {

			roadAdapter.clear();

			if (data.size() == 0) {
				showRespdesc(R.string.road_all_road_no_data);
				return;
			} else {
				hideRespDesc();
			}

		}

		roadAdapter.add(data);
		roadAdapter.notifyDataSetChanged();
	}

	protected void showRespdesc() {
		// Passing 0 selects the road_loading_again text in the overload below.
		showRespdesc(0);
	}

	protected void showRespdesc(int id) {
		if (respDesc != null) {
			if (respDesc != null && !respDesc.isShown()) {
				respDesc.setVisibility(ListView.VISIBLE);
			}

			int resId = id;
			if (id <= 0) {
				resId = R.string.road_loading_again;
			}

			respDesc.setText(resId);
		}

	}

	protected void hideRespDesc() {
		if (respDesc != null && respDesc.isShown()) {
			respDesc.setVisibility(ListView.GONE);
		}
	}

	@Override
	public int getMainContentViewId() {
		return R.layout.widget_road_all;

	}

	@Override
	public void showProgressBar() {
		if (mLoadingBar != null) {
			if (!mLoadingBar.isShown()) {
				mLoadingBar.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void hideProgressBar() {
		if (mLoadingBar != null) {
			if (mLoadingBar.isShown()) {
				mLoadingBar.setVisibility(View.GONE);
			}
		}
	}

	class OnListViewScrollListener implements AbsListView.OnScrollListener {
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {

		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {

		}
	}

}
