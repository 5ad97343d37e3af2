/*
 * Shows the newest shoots for the city kept in PhotoMgr in a pull-to-refresh list, loaded page by
 * page through LatestBo, which reports to latestCall. pageNum decides the page: a pull from the
 * top calls refresh to reload page 1, and a pull from the bottom calls pull to ask for the next
 * page. Every load goes through query, and query and its callers skip their work while mBo is
 * running, so no new query starts during one. Choosing a city, or resuming while PhotoMgr's change
 * flag is set, stores the choice and reloads from page 1. showListView, showLoadingBar and
 * showRespDesc switch which of the list, loading bar and message is visible.
 */
package cn.welravia.external.photo.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.welravia.external.photo.adapter.LatestPhotoAdapter;
import cn.welravia.external.photo.bo.LatestBo;
import cn.welravia.external.photo.datamgr.PhotoMgr;
import cn.welravia.external.photo.entity.ShootEntity;
import cn.welravia.external.photo.resp.ShootResp;
import cn.welravia.ui.tools.TopUtil;
import cn.welravia.widget.LoadingBar;
import cn.welravia.widget.PullToRefreshBase;
import cn.welravia.widget.PullToRefreshListView;
import cn.welravia.wisdom.http.BaseResp;
import cn.welravia.wisdom.http.HttpCallBack;
import cn.welravia.wisdom.tools.StringUtil;

import java.util.List;

public class LatestPhotoActivity extends PhotoBaseActivity implements
		PhotoMainActivity.OnChildActivityClick {
	private LoadingBar loadingBar;

	private ListView mListView;

	private PullToRefreshListView mPullListView;

	private TextView respDesc;

	private LatestPhotoAdapter mAdapter;

	/**
	 * Sends the query for a page and city code and reports to latestCall; its isRunning state
	 * gates every new request in this class.
	 */
	private LatestBo mBo;

	/**
	 * Page of the latest request: 1 means the reply replaces the items, larger values mean it is
	 * appended.
	 */
	private int pageNum = 1;

	private EditText mSearchKey;

	private View mSelectLoc;

	private TextView mSelectText;

	@Override
	protected Class<?> getResouceClass() {
		return null;
	}

	HttpCallBack<BaseResp> latestCall = new HttpCallBack<BaseResp>() {

		@Override
		public void call(BaseResp baseResp) {
			if (baseResp.isSuccess()) {
				List<ShootEntity> list = ((ShootResp) baseResp.getObj())
						.getList();
				refreshList(list);
				showListView();
			} else {
				// A network error also arrives here (status -1), so the page is rolled back here too.
				if (pageNum > 1) {
					pageNum--;
				}
				showRespDesc(baseResp.getDesc());
			}
			// The refresh header is closed on every reply, a network error included.
			mPullListView.onRefreshComplete();
		}

		@Override
		public void onNetWorkError() {
			showRespDesc(getString(R.string.default_no_data));
		}

		@Override
		public void progress(Object... arg0) {

		}
	};

	/**
	 * Page 1 empties the adapter first, so a top pull replaces the items; after a bottom pull to
	 * page 2 the new items follow the old ones.
	 */
	private void refreshList(List<ShootEntity> list) {
		if (pageNum == 1) {
			mAdapter.clear();
		}
		mAdapter.add(list);
		mAdapter.notifyDataSetChanged();
	}

	@Override
	protected int getMainContentViewId() {
		return R.layout.photo_latest;
	}

	@Override
	protected void initComponents() {
		setReturnBtnEnable(false);
		mBo = new LatestBo(mActivity, latestCall);
		mPullListView = (PullToRefreshListView) findViewById(R.id.new_shoot_list);
		loadingBar = (LoadingBar) findViewById(R.id.loading_bar);
		loadingBar.setVisibility(View.VISIBLE);
		respDesc = (TextView) findViewById(R.id.resp_desc);
		mAdapter = new LatestPhotoAdapter(mActivity);
		mListView = mPullListView.getRefreshableView();
		mListView.setAdapter(mAdapter);
		mPullListView.getRefreshableView().setDividerHeight(0);
		mPullListView.getRefreshableView().setDivider(null);
		mPullListView.getRefreshableView().setCacheColorHint(Color.WHITE);

		mPullListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {

					public void onRefresh() {
						// hasPullFromTop tells the two gestures apart: from the top the list
						// reloads page 1, from the bottom it loads the next page.
						if (mPullListView.hasPullFromTop()) {
							refresh();
						} else {
							pull();
						}
					}

				});
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The entity goes to DetailPhotoActivity under "key_shoot_entity", the same key
				// HotPhotoActivity reads back from its detail results.
				ShootEntity entity = mAdapter.getItem(position);
				Intent intent = new Intent();
				intent.putExtra("key_shoot_entity", entity);
				intent.setClass(mContext, DetailPhotoActivity.class);
				startActivity(intent);

			}
		});

		mSearchKey = (EditText) findViewById(R.id.search_key);
		mSearchKey.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(mContext, PhotoSearchActivity.class);
				intent.putExtra("k_return_title",
						getString(R.string.photo_latest));
				startActivity(intent);
			}
		});
		// Not focusable, so tapping the field runs the click listener that opens
		// PhotoSearchActivity instead of typing here.
		mSearchKey.setFocusable(false);
		mSelectLoc = findViewById(R.id.select_location);
		mSelectText = (TextView) findViewById(R.id.select_text);

		mSelectLoc.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				Intent intent = new Intent();

				// The city picker is started by class name with request code 100; onActivityResult
				// reads the result without checking that code.
				intent.setClassName(mActivity,
						"cn.welravia.wisdom.city.changecity.photo."
								+ "PhotoChangeCityActivity");
				startActivityForResult(intent, 100);
			}
		});

	}

	@Override
	protected void initData() {
		String title = getIntent().getStringExtra("title");
		if (StringUtil.isEmpty(title)) {
			title = getString(R.string.photo_latest);
		}
		TopUtil.updateTitle(mActivity, R.id.top_title, title);
		// pageNum starts at 1, so the first query loads page 1 for the stored city code.
		query();
		refreshSelectText();
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any successful result with data is treated as a city choice: code and name are stored in
		// PhotoMgr, the list reloads from page 1 and the label is updated.
		if (resultCode == RESULT_OK && data != null) {
			String cityCode = data.getStringExtra("photo_city_code_change");
			String cityName = data.getStringExtra("photo_city_name_change");
			PhotoMgr.getInstance().setCityCode(mContext, cityCode);
			PhotoMgr.getInstance().setCityName(mContext, cityName);
			this.refresh();
			refreshSelectText();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	public void onChildRefresh() {
		if (!mBo.isRunning()) {
			refresh();
			// Emptying the adapter after the reload starts means a failed reply is shown in
			// respDesc rather than as a toast, with the loading bar covering the list until then.
			mAdapter.clear();
			showLoadingBar();
		}
	}

	protected void onPause() {
		super.onPause();
		// Any running query is stopped and the pull header closed; onResume reloads page 1 if the
		// list is then empty.
		mBo.stop();
		mPullListView.onRefreshComplete();
	}

	protected void onResume() {
		super.onResume();

		// When PhotoMgr reports a change, the old items are dropped and the flag is cleared, so
		// the empty-list check below reloads page 1.
		if (Boolean.valueOf(PhotoMgr.getInstance().isChange())) {
			mAdapter.clear();
			pageNum = 1;
			refreshSelectText();
			PhotoMgr.getInstance().setChange(false);
		}

		// An empty adapter, on first resume or after the change above, starts a page 1 load behind
		// the loading bar.
		if (mAdapter.getCount() == 0) {
			pageNum = 1;
			showLoadingBar();
			query();
		}
	}

	void pull() {
		// The page advances before the request and is rolled back if the request fails.
		if (mBo.isRunning()) {
			// A bottom pull during a running query only closes the header and leaves pageNum
			// unchanged.
			mPullListView.onRefreshComplete();
			return;
		}
		pageNum++;
		query();
	}

	void query() {
		if (!mBo.isRunning()) {
			String cityCode = PhotoMgr.getInstance().getCityCode(mContext);
			mBo.query(pageNum, cityCode);
		}
	}

	void refresh() {
		// Ignored while a query runs, so pageNum is not reset under a pending reply.
		if (!mBo.isRunning()) {
			pageNum = 1;
			query();
		}
	}

	void refreshSelectText() {
		String cityName = PhotoMgr.getInstance().getCityName(mContext);
		if (!StringUtil.isEmpty(cityName)) {
			mSelectText.setText(cityName);
		} else {
			// With no stored city name the label falls back to a fixed nationwide text.
			mSelectText.setText("全国");
		}
	}

	void showListView() {
		if (loadingBar != null) {
			loadingBar.setVisibility(View.GONE);
		}
		if (respDesc != null) {
			respDesc.setText("");
		}
		if (mListView != null) {
			mListView.setVisibility(View.VISIBLE);
			mListView.bringToFront();
		}
	}

	void showLoadingBar() {
		if (loadingBar != null) {
			loadingBar.setVisibility(View.VISIBLE);
		}
		if (respDesc != null) {
			respDesc.setText("");
		}
		if (mListView != null) {
			mListView.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * If items are already listed, the message appears as a toast and they stay visible; with
	 * none, the list is hidden and the message shown in respDesc.
	 */
	void showRespDesc(String desc) {
		if (loadingBar != null) {
			loadingBar.setVisibility(View.GONE);
		}
		if (mAdapter.getCount() > 0) {
			Toast.makeText(mContext, desc, Toast.LENGTH_SHORT).show();
		} else {
			if (mListView != null) {
				mListView.setVisibility(View.INVISIBLE);
			}
			if (respDesc != null) {
				respDesc.setText(desc);
			}
		}
	}
}
