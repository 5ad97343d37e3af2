/*
 * Lists the user's own shots in a pull-to-refresh list, paging through a remote query. The user id
 * is read from shared preferences under "k_mobile", and without one no request is made. Pulling
 * from the top reloads page 1 and pulling from the bottom asks for the next page. The response
 * callback appends rows, updates the empty-content text and swaps the loading bar for the list.
 * Tapping a row opens DetailPhotoActivity with that shot. The adapter gets a callback that reports
 * removal results as toasts.
 */
package cn.welravia.external.photo.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.welravia.external.photo.adapter.MyShootAdapter;
import cn.welravia.external.photo.bo.MyShootBo;
import cn.welravia.external.photo.entity.ShootEntity;
import cn.welravia.external.photo.resp.QueryShootResp;
import cn.welravia.widget.PullToRefreshBase;
import cn.welravia.widget.PullToRefreshListView;
import cn.welravia.wisdom.base.BaseFragment;
import cn.welravia.wisdom.http.BaseResp;
import cn.welravia.wisdom.http.HttpCallBack;
import cn.welravia.wisdom.tools.CommonUtils;
import cn.welravia.wisdom.tools.SharedPreferencesUtil;
import cn.welravia.wisdom.tools.StringUtil;

/**
 * 我的拍摄
 * 
 * 
 */
public class MyShootFragment extends BaseFragment {

	private PullToRefreshListView mPullToRefreshListView;
	private MyShootAdapter mAdapter;
	private TextView mNoContent;
	private ListView mListView;
	/**
	 * 1-based page number sent with each query. It is reset to 1 for a fresh load and incremented
	 * by each bottom pull.
	 */
	private int currentPage = 1;
	private View mLoadingTip;

	/**
	 * Single shared instance handed out by newInstance and dropped by clearInstance, so other
	 * classes can reach the fragment without holding a reference to it.
	 */
	private static MyShootFragment mMyShootFragment;
	static Object syncObject = new Object();

	public static void clearInstance() {
		mMyShootFragment = null;
	}

	private void initPullToRefresh() {

		mPullToRefreshListView.setFootPullLabel(getString(R.string.photo_pull2refresh_frombuttom_pulllabel));
		mPullToRefreshListView.setFootRefreshingLabel(getString(R.string.photo_pull2refresh_frombuttom_refreshinglabel));
		mPullToRefreshListView.setFootReleaseLabel(getString(R.string.photo_pull2refresh_frombuttom_releaselabel));

	}

	/**
	 * Creates the shared instance lazily under syncObject, so concurrent callers get the same
	 * object.
	 */
	public static MyShootFragment newInstance() {
		synchronized (syncObject) {
			if (mMyShootFragment == null) {
				mMyShootFragment = new MyShootFragment();
			}
		}
		return mMyShootFragment;
	}

	@Override
	public int getMainContentViewId() {
		return R.layout.photo_my_shoot_fragment;
	}

	@Override
	public void initComponents(View v) {

		mPullToRefreshListView = (PullToRefreshListView) v.findViewById(R.id.photo_my_shoot_listview);
		// The adapter is given the removal callback, so deletions started from a row report back
		// through RemoveShootCallBack.
		mAdapter = new MyShootAdapter(getActivity(),
				new RemoveShootCallBack());
		mPullToRefreshListView.getRefreshableView().setAdapter(mAdapter);
		mNoContent = (TextView) v.findViewById(R.id.photo_my_nocontent);
		mLoadingTip = v.findViewById(R.id.loading_bar);
		mLoadingTip.setVisibility(View.VISIBLE);
		mListView = mPullToRefreshListView.getRefreshableView();

		mPullToRefreshListView.getRefreshableView().setDividerHeight(0);
		mPullToRefreshListView.getRefreshableView().setDivider(null);
		mPullToRefreshListView.getRefreshableView().setCacheColorHint(
				Color.WHITE);

		mPullToRefreshListView.setOnRefreshListener(new PullDown());

		mListView.setOnItemClickListener(new OnShootItemClickLinstener());

		initPullToRefresh();

	}

	@Override
	public void initData() {
		request(false);
	}

	class QueryMyShootCallBack implements HttpCallBack<BaseResp> {

		@Override
		public void call(BaseResp resp) {
			// Stops the pull animation first, whatever the outcome.
			mPullToRefreshListView.onRefreshComplete();
			if (resp.isSuccess()) {
				QueryShootResp queryShootResp = (QueryShootResp) resp.getObj();
				if (queryShootResp.getList() != null
						&& queryShootResp.getList().size() >= 0) {
					// 第一页作为刷新
					if (currentPage == 1) {
						mAdapter.clear();
					}
					// Later pages add to what earlier pages loaded, e.g. pages 1 then 2 show both
					// sets of rows.
					mAdapter.add(queryShootResp.getList());
				}
			} else {
				// Status "1016" while paging past page 1 shows the "no more" message. On page 1,
				// or with any other status, the server's description is shown instead.
				if ("1016".equals(resp.getStatus()) && currentPage != 1) {
					CommonUtils.showToast(getActivity(),
							R.string.photo_loadingmore_empty,
							Toast.LENGTH_SHORT);
				} else {
					CommonUtils.showToast(getActivity(), resp.getDesc(),
							Toast.LENGTH_SHORT);
				}

			}

			// Runs on success and failure alike, so the empty text and the list always match the
			// adapter after a response.
			refresh();
			showListView();
		}

		@Override
		public void progress(Object... args) {
		}

		@Override
		public void onNetWorkError() {

		}
	}

	class RemoveShootCallBack implements HttpCallBack<BaseResp> {

		@Override
		public void call(BaseResp resp) {
			if (resp.isSuccess()) {
				CommonUtils.showToast(getActivity(),
						R.string.photo_remove_shoot_success, Toast.LENGTH_SHORT);
			} else {
				CommonUtils
						.showToast(getActivity(), R.string.photo_remove_shoot_fail,
								Toast.LENGTH_SHORT);
			}
		}

		@Override
		public void progress(Object... args) {

		}

		@Override
		public void onNetWorkError() {

		}
	}

	class PullDown implements PullToRefreshBase.OnRefreshListener {

		@Override
		public void onRefresh() {
			// Top pulls reset to page 1, and bottom pulls move on, e.g. from page 2 to 3. Both
			// pass true, so the loading bar stays hidden while the pull animation shows.
			if (mPullToRefreshListView.hasPullFromTop()) {
				currentPage = 1;
				request(true);
			} else {
				currentPage++;
				request(true);
			}
		}
	}

	class OnShootItemClickLinstener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			ShootEntity entity = (ShootEntity) parent.getAdapter().getItem(
					position);
			Intent intent = new Intent();
			intent.putExtra("key_shoot_entity", entity);
			intent.setClass(mContext, DetailPhotoActivity.class);
			startActivity(intent);
		}

	}

	private void request(boolean isRefresh) {
		// Stays empty when mContext is null, which skips the request.
		String userId = "";
		if (null != mContext) {
			userId = SharedPreferencesUtil.getValue(mContext,
					"k_mobile");
		}
		if (!StringUtil.isEmpty(userId)) {
			MyShootBo.newInstance(getActivity()).query(
					new QueryMyShootCallBack(), currentPage, userId);
			// Only a non-pull load hides the list behind the loading bar. With an empty userId,
			// neither the request nor the bar happens.
			if (!isRefresh) {
				showProgressBar();
			}

		}
	}

	private void refresh() {
		// Shows the empty-content text whenever the adapter holds no rows after a response.
		if (mAdapter.getCount() == 0) {
			mNoContent.setVisibility(View.VISIBLE);
		} else {
			mNoContent.setVisibility(View.GONE);
		}
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * Called on a repeated tab tap. It reloads page 1 with the loading bar shown.
	 */
	public void onChildRefresh() {
		currentPage = 1;
		request(false);
	}

	/**
	 * 显示列表控件
	 */
	public void showListView() {

		if (mLoadingTip != null) {
			mLoadingTip.setVisibility(View.INVISIBLE);
		}

		if (mListView != null) {
			mListView.setVisibility(View.VISIBLE);
			// Draws the list above its sibling views.
			mListView.bringToFront();
		}
	}

	/**
	 * 显示加载动画
	 */
	@Override
	public void showProgressBar() {
		if (mLoadingTip != null) {
			mLoadingTip.setVisibility(View.VISIBLE);
		}

		if (mListView != null) {
			mListView.setVisibility(View.INVISIBLE);
		}
	}
}
