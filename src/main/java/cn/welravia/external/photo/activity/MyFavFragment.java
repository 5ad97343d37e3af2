/*
 * Shows the user's favourite shoots in a pull-to-refresh list, paged by currentPage and fetched
 * through MyFavBo into QueryMyFavCallBack. newInstance hands out one shared fragment, created
 * under syncObject, until clearInstance drops it. request sends a query only when a mobile number
 * is stored under "k_mobile". initData and onChildRefresh load page 1 behind the progress bar,
 * while pulls load quietly, page 1 from the top and the next page from the bottom. The callback
 * replaces items for page 1, appends them for later pages and steps the page back on most
 * failures, then refresh shows the empty-state text when no items are left.
 */
package cn.welravia.external.photo.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.welravia.external.photo.adapter.MyFavAdapter;
import cn.welravia.external.photo.bo.MyFavBo;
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

public class MyFavFragment extends BaseFragment {

	private MyFavAdapter mAdapter;

	private PullToRefreshListView mPullToRefreshListView;

	private ListView mListView;

	private View mLoadingTip;

	private TextView mNoContent;

	/**
	 * Page of the latest request; a bottom pull raises it before the request is sent.
	 */
	private int currentPage = 1;

	/**
	 * Held statically, so newInstance returns the same fragment until clearInstance sets this back
	 * to null.
	 */
	private static MyFavFragment mMyFavFragment;

	static Object syncObject = new Object();

	public static void clearInstance() {
		mMyFavFragment = null;
	}

	private void initPullToRefresh() {
		mPullToRefreshListView.setFootPullLabel(getString(R.string.photo_pull2refresh_frombuttom_pulllabel));
		mPullToRefreshListView.setFootRefreshingLabel(getString(R.string.photo_pull2refresh_frombuttom_refreshinglabel));
		mPullToRefreshListView.setFootReleaseLabel(getString(R.string.photo_pull2refresh_frombuttom_releaselabel));
	}

	public static MyFavFragment newInstance() {
		// The lock on syncObject keeps two threads calling at once from creating two instances;
		// the read for the return happens outside it.
		synchronized (syncObject) {
			if (mMyFavFragment == null) {
				mMyFavFragment = new MyFavFragment();
			}
		}
		return mMyFavFragment;
	}

	/**
	 * With no items, the no-content text is shown and raised above the list; otherwise it is
	 * hidden. The list is redrawn either way.
	 */
	private void refresh() {
		if (mAdapter.getCount() == 0) {
			mNoContent.setVisibility(View.VISIBLE);
			mNoContent.bringToFront();
		} else {
			mNoContent.setVisibility(View.GONE);
		}
		this.mAdapter.notifyDataSetChanged();
	}

	private void request(boolean silent) {
		// Without a stored mobile number nothing is requested, so no callback runs and the views
		// keep their current state.
		String mobile = SharedPreferencesUtil.getValue(mContext, "k_mobile");
		if (!StringUtil.isEmpty(mobile)) {
			MyFavBo mMyFavBo = MyFavBo.newInstance(getActivity());
			mMyFavBo.query(new QueryMyFavCallBack(), currentPage);
			// Pulls pass true because the pull header already shows progress, so the list is not
			// hidden behind the loading tip.
			if (!silent) {
				showProgressBar();
			}
		}
	}

	@Override
	public int getMainContentViewId() {
		return R.layout.photo_my_fav_fragment;
	}

	@Override
	public void hideProgressBar() {
		if (mLoadingTip != null) {
			mLoadingTip.setVisibility(View.INVISIBLE);
		}
		if (mListView != null) {
			mListView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void initComponents(View view) {
		mPullToRefreshListView = (PullToRefreshListView) view
				.findViewById(R.id.photo_myfav_listview);
		mAdapter = new MyFavAdapter(getActivity(), null);
		mPullToRefreshListView.getRefreshableView().setAdapter(mAdapter);
		mNoContent = (TextView) view.findViewById(R.id.photo_myfav_nocontent);
		mLoadingTip = view.findViewById(R.id.loading_bar);
		// Visible from the start until the first reply calls hideProgressBar.
		mLoadingTip.setVisibility(View.VISIBLE);
		mListView = mPullToRefreshListView.getRefreshableView();
		mPullToRefreshListView.setOnRefreshListener(new PullDown());
		mPullToRefreshListView.getRefreshableView().setDividerHeight(0);
		mPullToRefreshListView.getRefreshableView().setDivider(null);
		mPullToRefreshListView.getRefreshableView().setCacheColorHint(Color.WHITE);
		mListView.setOnItemClickListener(new OnShootItemClickLinstener());
		initPullToRefresh();

	}

	@Override
	public void initData() {
		request(false);
	}

	public void onChildRefresh() {
		currentPage = 1;
		request(false);
	}

	@Override
	public void showProgressBar() {
		if (mLoadingTip != null) {
			mLoadingTip.setVisibility(View.VISIBLE);
		}
		if (mListView != null) {
			mListView.setVisibility(View.INVISIBLE);
		}
	}

	class PullDown implements PullToRefreshBase.OnRefreshListener {

		public void onRefresh() {
			if (mPullToRefreshListView.hasPullFromTop()) {
				currentPage = 1;
				request(true);
			} else {
				// From the bottom the page goes up first, for example from 1 to 2, and the
				// callback steps it back to 1 if that request fails.
				currentPage++;
				request(true);
			}
		}
	}

	class OnShootItemClickLinstener implements
			AdapterView.OnItemClickListener {
		
		public void onItemClick(AdapterView<?> parent, View view, int pos,
				long id) {
			ShootEntity entity = (ShootEntity) parent.getAdapter().getItem(pos);
			Intent intent = new Intent();
			intent.putExtra("key_shoot_entity", entity);
			intent.setClass(mContext, DetailPhotoActivity.class);
			startActivity(intent);
		}

	}

	class QueryMyFavCallBack implements HttpCallBack<BaseResp> {
		
		public void call(BaseResp baseResp) {
			// Header and progress are cleared before the reply is examined, so every reply that
			// reaches call ends both.
			mPullToRefreshListView.onRefreshComplete();
			hideProgressBar();
			if (baseResp.isSuccess()) {
				QueryShootResp resp = (QueryShootResp) baseResp.getObj();
				if (resp.getList() != null && resp.getList().size() >= 0) {
					// Page 1 replaces the items; later pages are appended to them.
					if (currentPage == 1) {
						mAdapter.clear();
					}
					mAdapter.add(resp.getList());
				}
			} else if ("1016".equals(baseResp.getStatus())) {//加载，没有更多
				if (currentPage == 1) {
					mAdapter.clear();
				} else {
					CommonUtils.showToast(getActivity(), R.string.photo_loadingmore_empty, Toast.LENGTH_SHORT);
				}
			} else {
				// Other failures undo a bottom pull's increment, for example 3 back to 2, so the
				// next pull asks for page 3 again.
				if (currentPage > 1) {
					currentPage--;
				}
				CommonUtils.showToast(getActivity(), baseResp.getDesc(), Toast.LENGTH_SHORT);
			}
			// Runs after every reply, so the empty-state text and the list always match the
			// adapter's current count.
			refresh();
		}

		public void onNetWorkError() {
		}

		@Override
		public void progress(Object... arg0) {
		}
	}
}
