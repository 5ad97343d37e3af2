/*
 * Shows a grid of special topics that switches between a paged full listing and a paged keyword
 * search, each with its own adapter, page counter and request object. Both request objects report
 * to the one callback mCall, which reads isSearch when a response arrives to decide which adapter
 * and counter it belongs to. Pull-to-refresh advances the active counter, and a failed response
 * steps it back. Tapping a topic opens its detail screen, and clearing the search box or pressing
 * back returns to the full listing.
 */
package cn.welravia.external.photo.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.welravia.external.photo.adapter.SpecialTopicAdapter;
import cn.welravia.external.photo.bo.SearchSpecialBo;
import cn.welravia.external.photo.bo.SpecialTopicBo;
import cn.welravia.external.photo.datamgr.PhotoMgr;
import cn.welravia.external.photo.entity.SpecialTopicEntity;
import cn.welravia.external.photo.resp.SpecialTopicResp;
import cn.welravia.ui.tools.TopUtil;
import cn.welravia.widget.LoadingBar;
import cn.welravia.widget.PullToRefreshBase;
import cn.welravia.widget.PullToRefreshGridView;
import cn.welravia.wisdom.http.BaseResp;
import cn.welravia.wisdom.http.HttpCallBack;
import cn.welravia.wisdom.tools.CommonUtils;
import cn.welravia.wisdom.tools.StringUtil;

import java.util.List;

public class SpecialTopicActivity extends PhotoBaseActivity implements
		PhotoMainActivity.OnChildActivityClick {

	private LoadingBar loadingBar;

	private PullToRefreshGridView mGridView;

	/**
	 * Selects which adapter, counter and request object the other methods work on; a search click
	 * sets it and hideSearchAdapter clears it.
	 */
	private boolean isSearch = false;

	private SpecialTopicAdapter mAdapter;
	private SpecialTopicAdapter mSearchAdapter;

	private SpecialTopicBo bo;
	private SearchSpecialBo searchBo;

	private EditText mSearchKey;

	private View mSearch;

	/**
	 * Next page to ask for in each mode, starting at 1. At page 1 refreshList clears the adapter
	 * first, and higher pages are appended.
	 */
	private int pageNum = 1;
	private int pageNumSearch = 1;

	private String keyWord;

	private TextView respDesc;

	@Override
	protected int getMainContentViewId() {
		return R.layout.photo_specialtopic;
	}

	@Override
	protected Class<?> getResouceClass() {
		return null;
	}

	@Override
	protected void initComponents() {
		setReturnBtnEnable(false);

		mSearchKey = (EditText) findViewById(R.id.search_key);
		mSearchKey.addTextChangedListener(new TextWatcher() {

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
				// Emptying the box, whether typed away or cleared by onBackPressed, drops back to
				// the full listing.
				if (StringUtil.isEmpty(s.toString())) {
					hideSearchAdapter();
				}
			}
		});

		mSearch = findViewById(R.id.select_text);
		mSearch.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String temp = mSearchKey.getText().toString();
				// Blank input only shows a toast, and isSearch and the search page stay as they
				// were.
				if (StringUtil.isEmpty(temp)) {
					CommonUtils.showToast(mActivity,
							R.string.photo_keyword_empty,
							Toast.LENGTH_SHORT);
				} else {
					CommonUtils.hideKeyboard(mActivity);
					keyWord = temp;
					isSearch = true;
					// A new search starts again at page 1, so refreshList replaces any earlier
					// results instead of appending to them.
					pageNumSearch = 1;
					query();
					showLoadingBar();
				}
			}
		});

		mGridView = (PullToRefreshGridView) findViewById(R.id.special_view);
		mAdapter = new SpecialTopicAdapter(mContext);
		mSearchAdapter = new SpecialTopicAdapter(mContext);

		mGridView.getRefreshableView().setCacheColorHint(
				getResources().getColor(android.R.color.white));

		mGridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {

			@Override
			public void onRefresh() {
				pull();
			}
		});

		mGridView.getRefreshableView().setOnItemClickListener(
				new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						SpecialTopicEntity entity;
						// The grid holds whichever adapter the current mode attached, so the
						// position is looked up in that same adapter.
						if (isSearch) {
							entity = mSearchAdapter.getItem(position);
						} else {
							entity = mAdapter.getItem(position);
						}
						Intent intent = new Intent(mContext,SpecialTopicListDetailActivity.class);
						// The id is sent as a string, for example 42 becomes "42".
						intent.putExtra("k_special_id", entity.getId() + "");
						intent.putExtra("k_return_title", getString(R.string.photo_specialtopic));
						intent.putExtra("k_special_title", entity.getSubjectName());
						startActivity(intent);
					}
				});

		loadingBar = (LoadingBar) findViewById(R.id.loading_bar);
		respDesc = (TextView) findViewById(R.id.resp_desc);

		// Both request objects share mCall, so a response carries no mode of its own and is routed
		// by the value of isSearch when it arrives.
		bo = new SpecialTopicBo(mActivity, mCall);
		searchBo = new SearchSpecialBo(mActivity, mCall);
	}

	@Override
	protected void initData() {
		TopUtil.updateTitle(mActivity, R.id.top_title,
				R.string.photo_specialtopic);
		query();
	}

	HttpCallBack<BaseResp> mCall = new HttpCallBack<BaseResp>() {

		@Override
		public void progress(Object... arg0) {

		}

		@Override
		public void call(BaseResp resp) {
			if (resp.isSuccess()) {
				SpecialTopicResp res = (SpecialTopicResp) resp
						.getObj();
				List<SpecialTopicEntity> list = res.getList();
				// refreshList runs before showGridView, so the grid is already holding the new
				// page when it becomes visible.
				refreshList(list);
				showGridView();
			} else {
				// Status "1016" is handled apart from other failures. When either page counter is
				// past 1 it shows the load-more-empty toast; otherwise it shows the description.
				if ("1016".equals(resp.getStatus())) {
					if (pageNum != 1 || pageNumSearch!=1) {
						CommonUtils.showToast(mActivity,
								R.string.photo_loadingmore_empty,
								Toast.LENGTH_SHORT);
					} else {
						showRespDesc(resp.getDesc());
					}
				} else {
					showRespDesc(resp.getDesc());
				}
				// Any failure undoes the bump made by pull. For example, if page 3 fails, pageNum
				// goes back to 2 and the next pull asks for page 3 again.
				rollbackPage();
			}

			// Reached on both the success and failure branches, so the pull header is released
			// either way.
			mGridView.onRefreshComplete();
		}

		@Override
		public void onNetWorkError() {
			showRespDesc(getString(R.string.default_no_data));
		}
	};

	/**
	 * The counters never go below 1, so a failed first page stays at 1.
	 */
	private void rollbackPage() {
		if (isSearch) {
			if (pageNumSearch > 1) {
				pageNumSearch--;
			}
		} else if (pageNum > 1) {
			pageNum--;
		}
	}

	private void showGridView() {
		if (loadingBar != null) {
			loadingBar.setVisibility(View.GONE);
		}
		if (respDesc != null) {
			respDesc.setText("");
		}
		if (mGridView != null) {
			mGridView.setVisibility(View.VISIBLE);
			mGridView.bringToFront();
		}
	}

	private void showLoadingBar() {
		if (loadingBar != null) {
			loadingBar.setVisibility(View.VISIBLE);
		}
		if (respDesc != null) {
			respDesc.setText("");
		}
		if (mGridView != null) {
			mGridView.setVisibility(View.INVISIBLE);
		}
	}

	private void showRespDesc(String desc) {
		if (loadingBar != null) {
			loadingBar.setVisibility(View.GONE);
		}

		// If items are already showing, the message becomes a toast and the grid stays in view. If
		// there are none, the grid is hidden and the text takes its place.
		int count = isSearch ? mSearchAdapter.getCount() : mAdapter.getCount();
		if (count > 0) {
			CommonUtils.showToast(mActivity, desc, Toast.LENGTH_SHORT);
		} else {
			if (mGridView != null) {
				mGridView.setVisibility(View.INVISIBLE);
			}
			if (respDesc != null) {
				respDesc.setText(desc);
			}
		}
	}

	private void query() {
		if (isSearch) {
			// A request already running is not repeated; pull() checks the same before it bumps
			// a page counter.
			if (!searchBo.isRunning()) {
				// A search sends the city code from PhotoMgr together with the page and keyword.
				String cityCode = PhotoMgr.getInstance().getCityCode(mContext);
				searchBo.query(pageNumSearch, cityCode, keyWord);
			}
		} else {
			if (!bo.isRunning()) {
				bo.query(pageNum);
			}
		}
	}

	private void refreshList(List<SpecialTopicEntity> list) {
		if (isSearch) {
			// Page 1 replaces the adapter contents and later pages append, so search page 2 adds
			// its entities after those of page 1.
			if(pageNumSearch==1){
				mSearchAdapter.clear();
			}
			mSearchAdapter.add(list);
			// The adapter is attached again on every response, which puts the grid back on the
			// current mode's adapter after a switch.
			mGridView.getRefreshableView().setAdapter(mSearchAdapter);
		} else {
			if(pageNum==1){
				mAdapter.clear();
			}
			mAdapter.add(list);
			mGridView.getRefreshableView().setAdapter(mAdapter);
		}

	}

	private void hideSearchAdapter() {
		// Any running search is stopped before isSearch turns false, because a search response
		// handled afterwards would be filed by mCall under the full listing.
		searchBo.stop();
		mGridView.onRefreshComplete();
		isSearch = false;
		mGridView.getRefreshableView().setAdapter(mAdapter);
		showGridView();
	}

	/**
	 * Returning while a request runs keeps the counter from advancing twice for one pending page.
	 */
	private void pull() {
		if (isSearch) {
			if (searchBo.isRunning()) {
				return;
			}
			pageNumSearch++;
		} else {
			if (bo.isRunning()) {
				return;
			}
			pageNum++;
		}
		query();
	}

	@Override
	public void onBackPressed() {
		if (isSearch) {
			// Clearing the text also fires the TextWatcher, which calls hideSearchAdapter as well.
			mSearchKey.setText("");
			hideSearchAdapter();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The active mode reloads only when its adapter is empty, such as on the first show or
		// after an empty result; a filled list is kept.
		if (isSearch) {
			if (mSearchAdapter.getCount() == 0) {
				pageNum = 1;
				showLoadingBar();
				query();
			}
		} else {
			if (mAdapter.getCount() == 0) {
				refresh();
			}
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
		// Both request objects are stopped whatever the mode, and the pull header is released.
		searchBo.stop();
		bo.stop();
		mGridView.onRefreshComplete();
	}

	/**
	 * Restarts the active mode from page 1 with the loading bar showing. It does nothing while
	 * that mode's request is running.
	 */
	public void refresh() {
		if (isSearch) {
			if (searchBo.isRunning()) {
				return;
			}
			pageNumSearch = 1;
		} else {
			if (bo.isRunning()) {
				return;
			}
			pageNum = 1;
		}
		showLoadingBar();
		query();
	}

	@Override
	public void onChildRefresh() {
		if (!bo.isRunning()) {
			refresh();
		}

	}
}
