/*
 * Shows the current user's own photo submissions as a paged pull-to-refresh list, fetched through
 * MyShootBo by the mobile number kept in shared preferences. request sends a query for
 * currentPage. QueryMyShootCallBack merges the result into mShootList, and refresh then copies
 * that list into the adapter. Pulling from the top reloads page 1, pulling from the bottom asks
 * for the next page, and the host tab activity calls onChildRefresh when this tab is tapped again.
 */
package cn.welravia.external.photo.topic;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.welravia.external.photo.activity.DetailPhotoActivity;
import cn.welravia.external.photo.activity.PhotoBaseActivity;
import cn.welravia.external.photo.activity.PhotoMainActivity;
import cn.welravia.external.photo.activity.R;
import cn.welravia.external.photo.adapter.MyShootAdapter;
import cn.welravia.external.photo.bo.MyShootBo;
import cn.welravia.external.photo.entity.ShootEntity;
import cn.welravia.external.photo.resp.QueryShootResp;
import cn.welravia.ui.tools.TopUtil;
import cn.welravia.widget.PullToRefreshBase;
import cn.welravia.widget.PullToRefreshListView;
import cn.welravia.wisdom.http.BaseResp;
import cn.welravia.wisdom.http.HttpCallBack;
import cn.welravia.wisdom.tools.CommonUtils;
import cn.welravia.wisdom.tools.SharedPreferencesUtil;
import cn.welravia.wisdom.tools.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class PhotoActionMyActivity extends PhotoBaseActivity implements
		PhotoMainActivity.OnChildActivityClick {

	private PullToRefreshListView mPullToRefreshListView;
	private ListView mListView;
	private MyShootAdapter mAdapter;

	/**
	 * One-based page number sent with each query; page 1 replaces mShootList, and later pages
	 * append to it.
	 */
	private int currentPage = 1;

	/**
	 * All rows loaded so far across pages; the adapter is refilled from it on every response.
	 */
	private List<ShootEntity> mShootList = new ArrayList<ShootEntity>(1);

	private View mLoadingTip;

	private TextView mNoContent;

	private void initPullToRefresh() {
		mPullToRefreshListView
				.setFootPullLabel(getString(R.string.photo_pull2refresh_frombuttom_pulllabel));
		mPullToRefreshListView
				.setFootRefreshingLabel(getString(R.string.photo_pull2refresh_frombuttom_refreshinglabel));
		mPullToRefreshListView
				.setFootReleaseLabel(getString(R.string.photo_pull2refresh_frombuttom_releaselabel));
	}

	@Override
	public int getMainContentViewId() {
		return R.layout.photo_my_shoot_act;
	}

	public void hideProgressBar() {
		if (mLoadingTip != null) {
			mLoadingTip.setVisibility(View.INVISIBLE);
		}
		if (mListView != null) {
			mListView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void initComponents() {
		// Hides the return button, since this screen sits inside a tab rather than being opened on
		// its own.
		setReturnBtnEnable(false);
		mPullToRefreshListView = (PullToRefreshListView) this
				.findViewById(R.id.photo_my_shoot_listview);
		mNoContent = (TextView) this.findViewById(R.id.photo_my_nocontent);
		mLoadingTip = this.findViewById(R.id.loading_bar);
		// The loading indicator starts visible, and the first response hides it again through
		// hideProgressBar.
		mLoadingTip.setVisibility(View.VISIBLE);
		mListView = mPullToRefreshListView.getRefreshableView();
		mPullToRefreshListView.setOnRefreshListener(new PullDown());
		mListView.setOnItemClickListener(new OnShootItemClickLinstener());
		initPullToRefresh();
	}

	@Override
	public void initData() {

		TopUtil.updateTitle(mActivity, R.id.top_title, R.string.photo_my);

		request(false);
	}

	/**
	 * Reloads from page 1 with the visible progress bar and blanks the no-content text while the
	 * request is in flight.
	 */
	public void onChildRefresh() {
		currentPage = 1;
		request(false);
		mNoContent.setText("");
	}

	public void showProgressBar() {
		if (mLoadingTip != null) {
			mLoadingTip.setVisibility(View.VISIBLE);
		}
		if (mListView != null) {
			mListView.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * A pull from the top resets to page 1; a pull from the bottom moves to the next page. Both
	 * requests are silent, so the list stays visible behind the pull indicator.
	 */
	class PullDown implements PullToRefreshBase.OnRefreshListener {

		public void onRefresh() {
			if (mPullToRefreshListView.hasPullFromTop()) {
				currentPage = 1;
				PhotoActionMyActivity.this.request(true);
			} else {
				currentPage++;
				PhotoActionMyActivity.this.request(true);
			}
		}

	}

	/**
	 * An empty list shows the no-content text above the list. The adapter is created once and
	 * attached to the list; later calls clear it and re-add the whole mShootList. For example,
	 * pages of 10 and then 5 rows leave the adapter holding 15.
	 */
	private void refresh() {
		if (mShootList != null && mShootList.size() == 0) {
			mNoContent.setVisibility(View.VISIBLE);
			mNoContent.bringToFront();
		} else {
			mNoContent.setVisibility(View.GONE);
		}

		if (mAdapter == null) {
			mAdapter = new MyShootAdapter(mActivity, new RemoveShootCallBack());
			mAdapter.add(mShootList);
			mListView.setAdapter(mAdapter);
		} else {
			mAdapter.clear();
			mAdapter.add(mShootList);
			mAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Without a stored mobile number no query is sent, and the pull animation and progress bar are
	 * ended here, since no callback will arrive to end them.
	 */
	private void request(boolean isSlient) {
		String mobile = SharedPreferencesUtil.getValue(mContext, "k_mobile");
		if (!StringUtil.isEmpty(mobile)) {
			MyShootBo bo = MyShootBo.newInstance(mActivity);
			bo.query(new QueryMyShootCallBack(), currentPage, mobile);
			if (!isSlient) {
				showProgressBar();
			}

		} else {
			mPullToRefreshListView.onRefreshComplete();
			hideProgressBar();
		}
	}

	// 点击列表
	class OnShootItemClickLinstener implements AdapterView.OnItemClickListener {

		public void onItemClick(AdapterView<?> adapterView, View view,
				int position, long id) {
			ShootEntity entity = (ShootEntity) adapterView.getAdapter()
					.getItem(position);
			Intent intent = new Intent();
			// putExtra with a ShootEntity compiles only if the entity is Serializable or
			// Parcelable, and DetailPhotoActivity reads it back under "key_shoot_entity".
			intent.putExtra("key_shoot_entity", entity);
			intent.setClass(mContext, DetailPhotoActivity.class);
			PhotoActionMyActivity.this.startActivity(intent);
		}

	}

	// 删除摄影数据回调
	class RemoveShootCallBack implements HttpCallBack<BaseResp> {

		/**
		 * Passed to the adapter for removals made from a row; it only reports the outcome in a
		 * toast and does not reload the list.
		 */
		public void call(BaseResp resp) {

			if (resp.isSuccess()) {
				CommonUtils.showToast(mActivity,
						R.string.photo_remove_shoot_success, Toast.LENGTH_SHORT);
			} else {
				CommonUtils.showToast(mActivity,
						R.string.photo_remove_shoot_fail, Toast.LENGTH_SHORT);
			}

		}

		public void progress(Object... params) {

		}

		public void onNetWorkError() {

		}

	}

	// 查询自己的摄影数据回调
	class QueryMyShootCallBack implements HttpCallBack<BaseResp> {

		public void call(BaseResp resp) {

			// The pull animation and progress bar end on every response, whether it succeeds or
			// fails.
			mPullToRefreshListView.onRefreshComplete();
			hideProgressBar();
			if (resp.isSuccess()) {
				QueryShootResp entity = (QueryShootResp) resp.getObj();
				if (entity.getList() != null && entity.getList().size() >= 0) {
					if (currentPage == 1) {
						mShootList.clear();
					}
					mShootList.addAll(entity.getList());
				}
			} else {
				// Status "1016" on a page after the first shows the no-more-items message; any
				// other failure shows the server's own description.
				if ("1016".equals(resp.getStatus()) && currentPage != 1) {
					CommonUtils.showToast(mActivity,
							R.string.photo_loadingmore_empty,
							Toast.LENGTH_SHORT);
				} else {
					CommonUtils.showToast(mActivity, resp.getDesc(),
							Toast.LENGTH_SHORT);
				}
			}

			// Runs on failure too, so the list and the empty-state text always match mShootList.
			refresh();
		}

		public void progress(Object... params) {

		}

		public void onNetWorkError() {
		}

	}

}
