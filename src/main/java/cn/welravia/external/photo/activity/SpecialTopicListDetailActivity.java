/*
 * Shows the photos of one special topic in a paged pull-to-refresh list, using the topic id and
 * title passed in the starting intent. initData reads them and sends the first query, and onResume
 * reloads from page 1 when PhotoMgr reports a change or the adapter is empty. Each pull asks for
 * the next page, which the callback appends; a failure shows the description and steps the page
 * back.
 */
package cn.welravia.external.photo.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.welravia.external.photo.adapter.LatestPhotoAdapter;
import cn.welravia.external.photo.bo.SpecialDetailListBo;
import cn.welravia.external.photo.datamgr.PhotoMgr;
import cn.welravia.external.photo.entity.ShootEntity;
import cn.welravia.external.photo.resp.ShootResp;
import cn.welravia.ui.tools.TopUtil;
import cn.welravia.widget.LoadingBar;
import cn.welravia.widget.PullToRefreshBase;
import cn.welravia.widget.PullToRefreshListView;
import cn.welravia.wisdom.http.BaseResp;
import cn.welravia.wisdom.http.HttpCallBack;

import java.util.List;

/**
 * 专题列表详情界面
 * 
 */
public class SpecialTopicListDetailActivity extends PhotoBaseActivity {

	private SpecialDetailListBo mBo;

	private PullToRefreshListView mPullListView;

	private ListView mListView;

	private LatestPhotoAdapter mAdapter;
	private String subjectId;
	private String title;

	private LoadingBar loadingBar;

	/**
	 * Page to ask for, starting at 1. pull raises it before sending and the callback lowers it on
	 * failure.
	 */
	private int pageNum = 1;

	private TextView respDesc;

	@Override
	protected int getMainContentViewId() {
		return R.layout.photo_specialtopic_detail_list;
	}

	@Override
	protected Class<?> getResouceClass() {
		return null;
	}

	@Override
	protected void initComponents() {
		mBo = new SpecialDetailListBo(mActivity, latestCall);
		mPullListView = (PullToRefreshListView) findViewById(R.id.new_shoot_list);
		loadingBar = (LoadingBar) findViewById(R.id.loading_bar);
		loadingBar.setVisibility(View.VISIBLE);
		respDesc = (TextView) findViewById(R.id.resp_desc);
		mAdapter = new LatestPhotoAdapter(mActivity);
		mListView = mPullListView.getRefreshableView();
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The entity at the tapped position is passed whole under "key_shoot_entity".
				ShootEntity entity = mAdapter.getItem(position);
				Intent intent = new Intent();
				intent.putExtra("key_shoot_entity", entity);
				intent.setClass(mContext, DetailPhotoActivity.class);
				startActivity(intent);
			}
		});
		mPullListView.getRefreshableView().setDividerHeight(0);
		mPullListView.getRefreshableView().setDivider(null);
		mPullListView.getRefreshableView().setCacheColorHint(
				getResources().getColor(android.R.color.white));
		mPullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {

			@Override
			public void onRefresh() {
				pull();
			}
		});
	}

	private void pull() {
		// The page is not raised while a request runs, so one pull never skips a page.
		if (!mBo.isRunning()) {
			pageNum++;
			query();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The change flag from PhotoMgr empties the list and is then reset, so the empty check
		// below reloads from page 1.
		if (Boolean.valueOf(PhotoMgr.getInstance().isChange())) {
			mAdapter.clear();
			pageNum = 1;
			PhotoMgr.getInstance().setChange(false);
		}
		// If a request is already running, such as the first one from initData, query sends
		// nothing more.
		if (mAdapter.getCount() == 0) {
			pageNum = 1;
			showLoadingBar();
			query();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		mBo.stop();
		mPullListView.onRefreshComplete();
	}

	void refresh() {
		if (!mBo.isRunning()) {
			// The adapter is cleared before page 1 is asked for, because refreshList only appends.
			mAdapter.clear();
			pageNum = 1;
			query();
		}

	}

	void switchDetailPhotoActivity(ShootEntity entity) {

	}

	HttpCallBack<BaseResp> latestCall = new HttpCallBack<BaseResp>() {

		@Override
		public void progress(Object... object) {

		}

		@Override
		public void call(BaseResp baseResp) {
			if (baseResp.isSuccess()) {
				ShootResp res = (ShootResp) baseResp.getObj();
				List<ShootEntity> shootList = res.getList();
				refreshList(shootList);
				showListView();
			} else {
				showRespDesc(baseResp.getDesc());
				// Only pages past 1 step back. For example, if page 4 fails it drops to 3, and the
				// next pull asks for 4 again.
				if (pageNum > 1) {
					pageNum--;
				}
			}
			mPullListView.onRefreshComplete();

		}

		@Override
		public void onNetWorkError() {
			showRespDesc(getString(R.string.default_no_data));
		}
	};

	private void showListView() {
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

	private void showLoadingBar() {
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

	private void showRespDesc(String desc) {
		if (loadingBar != null) {
			loadingBar.setVisibility(View.GONE);
		}

		int count =  mAdapter.getCount();
		if (count > 0) {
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

	private void refreshList(List<ShootEntity> shootList) {
		// New entries are appended without clearing; the callers that go back to page 1 clear the
		// adapter themselves.
		mAdapter.add(shootList);
		mAdapter.notifyDataSetChanged();
	}

	private void query() {
		// A running request is not repeated.
		if (!mBo.isRunning()) {
			mBo.query(pageNum, subjectId);
		}
	}

	@Override
	protected void initData() {
		Intent intent = getIntent();
		title = intent.getStringExtra("k_special_title");
		// The topic id read here is sent by query with every page request.
		subjectId = intent.getStringExtra("k_special_id");
		TopUtil.updateTitle(mActivity, R.id.top_title, title);
		query();
	}

}
