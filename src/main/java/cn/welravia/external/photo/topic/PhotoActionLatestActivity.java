/*
 * Shows a paged list of the latest photo shoots for the city code held by PhotoMgr, with a keyword
 * search box in a list header that swaps a second adapter into the same ListView. mBo and
 * mSearchBo each fetch one page per request. latestCall and SearchCallBack add the rows to
 * mAdapter or mSearchAdapter, then switch the screen between the loading bar, the list and the
 * message text. The isSearch flag decides which adapter, page counter and request pull-to-refresh,
 * item clicks and the back key use. pull, query, refresh and the lifecycle methods all read mBo,
 * which initData creates.
 */
package cn.welravia.external.photo.topic;

import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.welravia.external.photo.activity.DetailPhotoActivity;
import cn.welravia.external.photo.activity.PhotoBaseActivity;
import cn.welravia.external.photo.activity.PhotoMainActivity;
import cn.welravia.external.photo.activity.R;
import cn.welravia.external.photo.adapter.LatestPhotoAdapter;
import cn.welravia.external.photo.bo.LatestBo;
import cn.welravia.external.photo.bo.SearchBo;
import cn.welravia.external.photo.datamgr.PhotoMgr;
import cn.welravia.external.photo.entity.ShootEntity;
import cn.welravia.external.photo.resp.ShootResp;
import cn.welravia.ui.tools.TopUtil;
import cn.welravia.widget.LoadingBar;
import cn.welravia.widget.PullToRefreshBase;
import cn.welravia.widget.PullToRefreshListView;
import cn.welravia.wisdom.http.BaseResp;
import cn.welravia.wisdom.http.HttpCallBack;
import cn.welravia.wisdom.tools.CommonUtils;
import cn.welravia.wisdom.tools.StringUtil;

import java.util.List;

/**
 * @Description: 最新活动列表页面
 */
public class PhotoActionLatestActivity extends PhotoBaseActivity implements
		PhotoMainActivity.OnChildActivityClick {

	/**
	 * Fetches pages of the latest list; every caller checks isRunning before asking it for a page.
	 */
	private LatestBo mBo;
	/**
	 * search() creates this on its first call. pullSearch runs only while isSearch is true, and
	 * isSearch becomes true only just before that first search() call.
	 */
	private SearchBo mSearchBo;

	private LatestPhotoAdapter mAdapter;
	/**
	 * A separate adapter keeps the latest rows in mAdapter untouched during a search, so ending
	 * the search can simply put mAdapter back.
	 */
	private LatestPhotoAdapter mSearchAdapter;

	private View headerView;
	private ListView mListView;
	private EditText mSpecialContent;
	private TextView mSpecialSearch;
	private TextView respDesc;
	private PullToRefreshListView mPullListView;
	private LoadingBar loadingBar;

	private int pageNum = 1;
	private int pageNumSearch = 1;
	/**
	 * The trimmed keyword of the last search, reused when a later page is loaded or a failed
	 * search is retried.
	 */
	private String searchKey;

	/** 是否搜索 */
	private boolean isSearch = false;

	/** 隐藏搜索适配器 */
	private void hideSearchAdapter() {
		// Runs when the keyword box is emptied. It leaves mSearchAdapter and pageNumSearch as they
		// are, because the next search resets the page to 1 and page 1 clears the old results.
		respDesc.setText("");
		isSearch = false;
		CommonUtils.hideKeyboard(mActivity);
		mListView.setAdapter(mAdapter);
	}

	private void pull() {
		// The page advances only when a request is actually sent, so a pull during a running
		// request does not skip a page.
		if (!mBo.isRunning()) {
			pageNum++;
			query();
		}
	}

	private void pullSearch() {
		if (!mSearchBo.isRunning()) {
			pageNumSearch++;
			search(searchKey);
		}
	}

	/** 查询. */
	private void query() {
		if (!mBo.isRunning()) {
			String code = PhotoMgr.getInstance().getCityCode(mContext);
			mBo.query(pageNum, code);
		}
	}

	private void refreshList(List<ShootEntity> list) {
		mAdapter.add(list);
		mAdapter.notifyDataSetChanged();
	}

	private void refreshSearchList(List<ShootEntity> list) {

		// A search response that arrives after the user has left search mode is dropped, so it
		// cannot replace the latest list.
		if (isSearch) {
			// Page 1 starts a new keyword, so the old results are cleared; later pages append. For
			// example, a pull after the first search sets pageNumSearch to 2 and adds its rows
			// below page 1.
			if (pageNumSearch == 1) {
				mSearchAdapter.clear();
			}
			mSearchAdapter.add(list);
			// Setting the adapter again is what shows the new rows, since this method does not
			// call notifyDataSetChanged.
			mListView.setAdapter(mSearchAdapter);
		}
	}

	private void search(String keyWord) {
		if (mSearchBo == null) {
			mSearchBo = new SearchBo(mActivity, new SearchCallBack());
		}
		// The list is hidden while any search page loads, not only the first one.
		this.showLoadingBar();
		String code = PhotoMgr.getInstance().getCityCode(mContext);
		mSearchBo.query(pageNumSearch, code, keyWord);
	}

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

	private void showRespDesc(String message) {

		if (loadingBar != null) {
			loadingBar.setVisibility(View.GONE);
		}
		// If rows are already shown, the error appears as a toast and the rows stay. If the list
		// is empty, the message goes into respDesc, and in search mode tapping it retries the same
		// keyword and page.
		if (isSearch) {
			if (mSearchAdapter.getCount() > 0) {
				CommonUtils.showToast(mActivity, message, Toast.LENGTH_SHORT);
			} else {
				if (respDesc != null) {
					respDesc.setText(message + " 点击刷新...");
					respDesc.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							showLoadingBar();
							search(searchKey);
						}
					});
				}
			}
		} else {
			if (mAdapter.getCount() > 0) {
				CommonUtils.showToast(mActivity, message, Toast.LENGTH_SHORT);
			} else {
				if (respDesc != null) {
					respDesc.setText(message);
				}
			}
		}

	}

	@Override
	protected int getMainContentViewId() {
		return R.layout.photo_latest_special;
	}

	@Override
	protected Class<?> getResouceClass() {
		return null;
	}

	@Override
	protected void initComponents() {

		this.setReturnBtnEnable(false);
		// The header is inflated without a parent and added to the list later, so the search box
		// scrolls with the rows.
		headerView = LayoutInflater.from(mContext).inflate(
				R.layout.photo_latest_special_header, null);

		// 搜索
		mSpecialContent = (EditText) headerView
				.findViewById(R.id.latest_special_keyword);
		mSpecialSearch = (TextView) headerView
				.findViewById(R.id.latest_special_search);
		CommonUtils.hideKeyboard(mActivity);
		mSpecialContent.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {

				String key = s.toString();

				// Emptying the box returns to the latest list; typed text starts no search until
				// the search button is pressed.
				if (StringUtil.isEmpty(key)) {
					hideSearchAdapter();
				}

			}
		});

		mSpecialSearch.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				searchKey = mSpecialContent.getText().toString().trim();
				// A keyword of only spaces trims to empty, so the box is cleared and a toast is
				// shown instead of searching.
				if (StringUtil.isEmpty(searchKey)) {
					mSpecialContent.setText("");
					CommonUtils.showToast(mActivity,
							R.string.photo_keyword_empty, Toast.LENGTH_SHORT);
				} else {
					CommonUtils.hideKeyboard(mActivity);
					// A new search starts at page 1 so that refreshSearchList drops the previous
					// results.
					pageNumSearch = 1;
					isSearch = true;
					search(searchKey);
				}

			}
		});

		mPullListView = (PullToRefreshListView) findViewById(R.id.new_shoot_list);
		loadingBar = (LoadingBar) findViewById(R.id.loading_bar);
		loadingBar.setVisibility(View.VISIBLE);
		respDesc = (TextView) findViewById(R.id.resp_desc);

		mAdapter = new LatestPhotoAdapter(mActivity);
		mSearchAdapter = new LatestPhotoAdapter(mActivity);

		mListView = mPullListView.getRefreshableView();
		mListView.addHeaderView(headerView);
		mListView.setAdapter(mAdapter);

		mPullListView.getRefreshableView().setDividerHeight(0);
		mPullListView.getRefreshableView().setDivider(null);
		mPullListView.getRefreshableView().setCacheColorHint(Color.WHITE);

		mPullListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {

					@Override
					public void onRefresh() {
						// Pulling loads the next page of whichever list is showing, not a reload
						// of page 1.
						if (isSearch) {
							pullSearch();
						} else {
							pull();
						}
					}
				});

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// position counts the header row. With one header, tapping position 1 gives
				// adapter item 0.
				int p = position - mListView.getHeaderViewsCount();

				// 搜索时列表显示的是搜索结果
				ShootEntity sEntity = (isSearch ? mSearchAdapter : mAdapter)
						.getItem(p);
				// 跳转到详情页面
				Intent intent = new Intent();
				intent.putExtra("key_shoot_entity", sEntity);
				intent.setClass(mContext, DetailPhotoActivity.class);
				startActivity(intent);

			}
		});

	}

	@Override
	protected void initData() {

		// latestCall is initialised where it is declared, so it already exists here.
		mBo = new LatestBo(mActivity, latestCall);

		String title = getIntent().getStringExtra("title");
		if (StringUtil.isEmpty(title)) {
			title = getString(R.string.photo_latest);
		}
		TopUtil.updateTitle(mActivity, R.id.top_title, title);

		query();

	}

	@Override
	public void onBackPressed() {
		// In search mode, back leaves the search instead of closing the screen. Emptying the box
		// also fires afterTextChanged, which calls hideSearchAdapter.
		if (isSearch) {
			isSearch = false;
			pageNumSearch = 1;
			mSearchAdapter.clear();
			mListView.setAdapter(mAdapter);
			mSpecialContent.setText("");
			showListView();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onChildRefresh() {
		// refresh() sets pageNum to 1 and requests it. Clearing mAdapter here makes page 1 replace
		// the shown rows instead of appending to them.
		if (!mBo.isRunning()) {
			refresh();
			mAdapter.clear();
			this.showLoadingBar();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();

		// Stops the running request and ends the pull indicator so it does not keep spinning while
		// the screen is away.
		mBo.stop();
		mPullListView.onRefreshComplete();

	}

	@Override
	protected void onResume() {
		super.onResume();

		// When PhotoMgr reports a change, the rows are dropped and the flag is reset, so the
		// reload below happens once per change.
		if (Boolean.valueOf(PhotoMgr.getInstance().isChange())) {
			mAdapter.clear();
			pageNum = 1;
			PhotoMgr.getInstance().setChange(Boolean.FALSE);
		}

		// An empty list, either on first show or after the reset above, reloads from page 1.
		if (mAdapter.getCount() == 0) {
			pageNum = 1;
			showLoadingBar();
			query();
		}
	}

	void refresh() {
		if (!mBo.isRunning()) {
			pageNum = 1;
			query();
		}
	}

	HttpCallBack<BaseResp> latestCall = new HttpCallBack<BaseResp>() {

		@Override
		public void call(BaseResp resp) {
			// On success the page's rows are appended to whatever mAdapter already holds.
			if (resp.isSuccess()) {
				ShootResp shootResp = (ShootResp) resp.getObj();
				List<ShootEntity> list = shootResp.getList();
				refreshList(list);
				showListView();
			} else {

				// For this status the list stays visible and the description only appears as a
				// toast, instead of being handled by showRespDesc.
				if ("1016".equals(resp.getStatus())) {
					showListView();
					CommonUtils.showToast(mActivity, resp.getDesc(), Toast.LENGTH_SHORT);
				} else {
					showRespDesc(resp.getDesc());
				}

			}
			// The pull indicator is ended for both success and failure responses.
			mPullListView.onRefreshComplete();
		}

		@Override
		public void progress(Object... arg0) {
		}

		@Override
		public void onNetWorkError() {

			showRespDesc(getString(R.string.default_no_data));
		}
	};

	/**
	 * Handles search responses only; its rows go to mSearchAdapter through refreshSearchList.
	 */
	class SearchCallBack implements HttpCallBack<BaseResp> {

		@Override
		public void progress(Object... args) {

		}

		@Override
		public void call(BaseResp resp) {
			if (resp.isSuccess()) {
				ShootResp shootResp = (ShootResp) resp.getObj();
				List<ShootEntity> list = shootResp.getList();
				refreshSearchList(list);
				showListView();
			} else {
				showRespDesc(resp.getDesc());
			}
			mPullListView.onRefreshComplete();
		}

		@Override
		public void onNetWorkError() {

		}
	}

}
