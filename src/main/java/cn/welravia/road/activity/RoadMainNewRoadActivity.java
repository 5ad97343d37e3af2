/*
 * Shows a pull-to-refresh list of the latest road reports and lets the user search them by
 * keyword, with one list view switching between paged latest results and paged search results. The
 * isSearch flag decides which request a pull sends, and newRoadPageNum and searchPageNum count
 * pages for each mode: page 1 clears the adapter and later pages append. Both HTTP callbacks first
 * end the refresh animation, then either fill the list or hide it behind the bottom message view.
 * Tapping that message view retries the latest query unless it shows the no-search-result text.
 * Every change to the search box runs the search again, and emptying the box switches back to the
 * latest list.
 */
package cn.welravia.road.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.welravia.road.R;
import cn.welravia.road.adapter.RoadMainAdapter;
import cn.welravia.road.api.RoadApiService;
import cn.welravia.road.common.RoadConstants;
import cn.welravia.road.entity.RoadListEntity;
import cn.welravia.road.entity.RoadListEntity.RoadEntity;
import cn.welravia.road.map.widget.AutoCompleteAdapter;
import cn.welravia.road.tools.RoadTool;
import cn.welravia.widget.LoadingDialog;
import cn.welravia.widget.PullToRefreshBase;
import cn.welravia.widget.PullToRefreshListView;
import cn.welravia.wisdom.http.BaseResp;
import cn.welravia.wisdom.http.HttpCallBack;
import cn.welravia.wisdom.tools.AppHelper;
import cn.welravia.wisdom.tools.CommonUtils;
import cn.welravia.wisdom.tools.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class RoadMainNewRoadActivity extends RoadMainCareActivity {

	private AutoCompleteTextView searchEidt;

	private TextView road_bottom_resp_desc;

	/**
	 * Page number of the latest-road query; refreshNewRoad resets it to 1 and each pull-up adds
	 * one.
	 */
	private int newRoadPageNum = 1;

	/** 新路况 **/
	private RoadMainAdapter mNewRoadAdapter;

	private ListView mNewRoadListView;

	/**
	 * Holds every latest-road entry loaded so far, apart from the adapter, which search results
	 * overwrite.
	 */
	private List<RoadEntity> mData = new ArrayList<RoadEntity>();

	private PullToRefreshListView mNewRoadPullListView;

	/**
	 * Set when a non-empty keyword is sent and cleared when the box is emptied; it decides whether
	 * pulls and onRefreshNewRoadList go to search or to the latest query.
	 */
	private boolean isSearch = false;

	private int searchPageNum = 1;

	/**
	 * Set by a user pull so the callbacks show the refresh-complete toast and keep the scroll
	 * position; it is cleared only after a response that passes the offline and no-more-data
	 * checks.
	 */
	private boolean isManual;

	private AutoCompleteAdapter<String> searchAdapter;

	private List<String> mOriginalValues = new ArrayList<String>();

	/**
	 * Stays true until the first search that returns results, so that first result list is
	 * scrolled to the top.
	 */
	private boolean isFirstSearch = true;

	@Override
	protected void initComponents() {
		super.initComponents();
		initSearchEidt();

		road_bottom_resp_desc = (TextView) findViewById(R.id.road_bottom_resp_desc);
		road_bottom_resp_desc.setOnClickListener(this);
		initNewRoadPullListView();
	}

	private void initSearchEidt() {
		searchEidt = (AutoCompleteTextView) findViewById(R.id.road_main_search_edit);
		searchEidt.setDropDownBackgroundResource(R.drawable.road_map_search_dropdown_bg);
		searchEidt.setDropDownVerticalOffset(1);
		// The drop-down spans the screen width less 20 dp.
		int width = AppHelper.getScreenWidth(mContext) - CommonUtils.convertDipToPx(mContext, 20);
		searchEidt.setDropDownWidth(width);
		searchEidt.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// An emptied box leaves search mode: online it reloads page 1 of the latest list,
				// offline it shows the stored mData instead.
				if (StringUtil.isEmpty(s.toString())) {
					isSearch = false;
					if (CommonUtils.isNetConnectionAvailable(mContext)) {
						refreshNewRoad();
					} else {
						showSearchResult(mData);
					}
				} else {
					// Each keystroke restarts the search at page 1 without hiding the keyboard, so
					// suggestions can update while typing.
					searchPageNum = 1;
					searchNewRoad(false);
				}

			}

		});
		searchEidt.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		searchEidt.setOnKeyListener( new View.OnKeyListener() {
		        public boolean onKey( View v, int keyCode, KeyEvent event ) {
		            // 回车键按下时执行搜索
		            if( (keyCode == KeyEvent.KEYCODE_ENTER ) && (event.getAction() == KeyEvent.ACTION_DOWN) ) {
		            	// Only the key-down of Enter is consumed; with an empty box a tip toast is
		            	// shown and no request is sent.
		            	String searchStr = searchEidt.getText().toString();
		        		if (!StringUtil.isEmpty(searchStr)) {
		        			searchNewRoad(true);
		        			searchEidt.dismissDropDown();
		        		} else {
		        			CommonUtils.showToast(mActivity, R.string.road_map_search_keyword_tip, Toast.LENGTH_SHORT);
		        		}
		                return true;
		            }
		            return false;
		        }
		    });
		searchEidt.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// A chosen suggestion is searched from page 1 with the keyboard and drop-down
				// hidden.
				searchPageNum = 1;
				searchNewRoad(true);
			}
		});
	}

	private void initNewRoadPullListView() {
		mNewRoadPullListView = (PullToRefreshListView) findViewById(R.id.road_new_info_listview);
		mNewRoadAdapter = new RoadMainAdapter(mActivity);
		mNewRoadAdapter.setRefreshRoadListener(this);
		// The inner list holds the adapter; the pull wrapper only supplies the pull gestures and
		// the footer labels.
		mNewRoadListView = mNewRoadPullListView.getRefreshableView();
		mNewRoadListView.setAdapter(mNewRoadAdapter);
		mNewRoadListView.setDividerHeight(0);
		mNewRoadListView.setDivider(null);
		mNewRoadPullListView.setFootPullLabel(getString(R.string.foot_pull_label));
		mNewRoadPullListView.setFootRefreshingLabel(getString(R.string.foot_refreshing_label));
		mNewRoadPullListView.setFootReleaseLabel(getString(R.string.foot_release_label));
		mNewRoadPullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {

			@Override
			public void onRefresh() {
				isManual = true;
				// hasPullFromTop tells a pull-down, which reloads page 1, from a pull-up, which
				// asks for the next page.
				if (mNewRoadPullListView.hasPullFromTop()) {
					// 下拉刷新
					if (isSearch) {
						refreshSearchRoad();
					} else {
						refreshNewRoad();
					}
				} else {
					// 拉动翻页
					if (isSearch) {
						pullSearchMoreRoad();
					} else {
						pullNewRoad();
					}

				}

			}
		});
	}

	@Override
	protected void refreshNewRoad() {
		newRoadPageNum = 1;
		queryLatestRoadInfo();
	}

	private void pullNewRoad() {
		newRoadPageNum++;
		queryLatestRoadInfo();
	}

	private void refreshSearchRoad() {
		searchPageNum = 1;
		searchNewRoad(true);
	}

	private void pullSearchMoreRoad() {
		searchPageNum++;
		searchNewRoad(true);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Closes any loading dialog still showing; clearing the box then runs the text watcher's
		// empty branch and leaves search mode.
		LoadingDialog.getDialog(mActivity).dismiss();
		searchEidt.setText("");
		// The flag checked here asks for a reload of both lists; refreshNewRoadList clears it
		// after a latest page is shown.
		if (RoadTool.isRefreshRoad(mContext)) {
			refreshNewRoad();
			onRefreshCareRoadList();
		}

	}

	protected void queryLatestRoadInfo() {
		// The request reads newRoadPageNum, so callers set the page before calling this.
		hideRespDesc();
		RoadApiService.getService(mActivity).queryLatestRoadInfo(mActivity, newRoadPageNum,
				queryLatestRoadInfoCallBack);
	}

	HttpCallBack<BaseResp> queryLatestRoadInfoCallBack = new HttpCallBack<BaseResp>() {
		public void call(BaseResp response) {
			hideProgressBar();
			mNewRoadPullListView.onRefreshComplete();
			// Checks run in order: offline shows the network error, the no-more-data status only
			// toasts and leaves the current list visible, and otherwise success fills the list
			// while failure shows the retry text.
			if (!CommonUtils.isNetConnectionAvailable(mContext)) {
				showRespdesc(R.string.road_loading_network_error);
			} else if (RoadConstants.LOAD_MORE_NO_DATA.equals(response.getStatus())) {
				CommonUtils.showToast(mActivity, R.string.road_loading_more_no_data, Toast.LENGTH_SHORT);
			} else {

				if (response.isSuccess()) {
					showPullListView();
					RoadListEntity entity = (RoadListEntity) response.getObj();
					refreshNewRoadList(entity.data);

					// mData is emptied on page 1 and grows with later pages. It is the list
					// shown when the search box is emptied offline.
					if (newRoadPageNum == 1) {
						mData.clear();
					}
					mData.addAll(entity.data);

					// The refresh-complete toast appears only for a user pull-down, not for
					// pull-up pages or reloads the code starts itself.
					if (isManual) {
						if (mNewRoadPullListView.hasPullFromTop()) {
							CommonUtils.showToast(mActivity, R.string.road_loading_refresh_complete,
									Toast.LENGTH_SHORT);
						}
					}
				} else {
					showRespdesc(R.string.road_loading_again);
				}
				isManual = false;

			}
		};

		public void progress(Object... obj) {
		};

		@Override
		public void onNetWorkError() {
			hideProgressBar();
			mNewRoadPullListView.onRefreshComplete();
			// Offline shows the network error; any other failure shows the generic retry text.
			if (!CommonUtils.isNetConnectionAvailable(mContext)) {
				showRespdesc(R.string.road_loading_network_error);
			} else {
				showRespdesc(R.string.road_loading_again);
			}
		};
	};

	private void refreshNewRoadList(List<RoadEntity> list) {
		// Page 1 replaces the adapter contents, and an empty first page shows the no-data message,
		// which hides the list.
		if (newRoadPageNum == 1) {
			mNewRoadAdapter.clear();

			if (list.size() == 0) {
				showRespdesc(R.string.road_main_new_road_no_data);
			}
		}

		mNewRoadAdapter.add(list);
		mNewRoadAdapter.notifyDataSetChanged();
		// After a pull-up the list moves one row past its first visible row so new rows come into
		// view; a pull-down jumps back to the top.
		if (!mNewRoadPullListView.hasPullFromTop()) {
			mNewRoadListView.setSelection(mNewRoadListView.getFirstVisiblePosition() + 1);
		} else {
			mNewRoadListView.setSelection(0);
		}

		// Clears the reload flag that onResume checks.
		RoadTool.refreshRoad(mContext, false);

	}

	@Override
	public void onRefreshCareRoadList() {
		refreshCareRoad();
		getMp3List();
	}

	@Override
	public void onRefreshNewRoadList() {
		// Ignored while searching, so an adapter refresh does not replace the search results with
		// the latest list.
		if (!isSearch) {
			refreshNewRoad();
		}
	}

	/**
	 * Sends the current box text with searchPageNum, which callers set first; empty text shows a
	 * hint toast and leaves isSearch as it was.
	 */
	private void searchNewRoad(boolean hideKeybord) {
		if (hideKeybord) {
			CommonUtils.hideKeyboard(mActivity);
			searchEidt.dismissDropDown();
		}
		String key = searchEidt.getText().toString();
		if (StringUtil.isEmpty(key)) {
			CommonUtils.showToast(mActivity, R.string.road_main_search_hint, Toast.LENGTH_SHORT);
		} else {
			isSearch = true;
			RoadApiService.getService(mContext).searchNewRoad(key, searchPageNum, searchNewRoadCallBack);
		}
	}

	HttpCallBack<BaseResp> searchNewRoadCallBack = new HttpCallBack<BaseResp>() {
		public void call(BaseResp response) {
			hideProgressBar();
			mNewRoadPullListView.onRefreshComplete();
			// Same check order as the latest callback, but empty or missing data shows the
			// no-search-result message, and a failed response shows it only when the list is
			// already empty.
			if (!CommonUtils.isNetConnectionAvailable(mContext)) {
				showRespdesc(R.string.road_loading_network_error);
			} else if (RoadConstants.LOAD_MORE_NO_DATA.equals(response.getStatus())) {
				CommonUtils.showToast(mActivity, R.string.road_loading_more_no_data, Toast.LENGTH_SHORT);
			} else {

				if (response.isSuccess()) {
					RoadListEntity entity = (RoadListEntity) response.getObj();
					if (entity != null && entity.data != null) {
						if (entity.data.size() <= 0) {
							showRespdesc(R.string.road_main_search_no_data);
						} else {

							if (isManual) {
								if (mNewRoadPullListView.hasPullFromTop()) {
									CommonUtils.showToast(mActivity, R.string.road_loading_refresh_complete,
											Toast.LENGTH_SHORT);
								}
							}
							refreshSearchResult(entity.data);
							fillAutoEdit(entity.data);
							isFirstSearch = false;

						}
					} else {
						showRespdesc(R.string.road_main_search_no_data);
					}
				} else {
					if (mNewRoadAdapter.getCount() <= 0) {
						showRespdesc(R.string.road_main_search_no_data);
					}
				}
				isManual = false;

			}
		};

		public void progress(Object... obj) {
		};

		@Override
		public void onNetWorkError() {
			hideProgressBar();
			mNewRoadPullListView.onRefreshComplete();
			if (!CommonUtils.isNetConnectionAvailable(mContext)) {
				showRespdesc(R.string.road_loading_network_error);
			} else {
				// Online failures here show the server-error text rather than the retry text.
				showRespdesc(R.string.road_loading_server_error);
			}
		};
	};

	/**
	 * Replaces the adapter data and attaches the adapter again; with mData this brings back the
	 * latest list while offline.
	 */
	protected void showSearchResult(List<RoadListEntity.RoadEntity> data) {
		showPullListView();
		mNewRoadAdapter.setData(data);
		mNewRoadListView.setAdapter(mNewRoadAdapter);
		mNewRoadAdapter.notifyDataSetChanged();
	}

	private void refreshSearchResult(List<RoadListEntity.RoadEntity> data) {
		showPullListView();
		if (searchPageNum == 1) {
			mNewRoadAdapter.clear();
		}

		mNewRoadAdapter.add(data);
		mNewRoadAdapter.notifyDataSetChanged();
		// Jumps to the top for the first search, for searches not started by a pull (isManual
		// false) and for pull-downs; only a user pull-up moves one row past the first visible row.
		if (isFirstSearch || !isManual || mNewRoadPullListView.hasPullFromTop()) {
			mNewRoadListView.setSelection(0);
		} else {
			mNewRoadListView.setSelection(mNewRoadListView.getFirstVisiblePosition() + 1);
		}
	}

	/**
	 * Rebuilds the suggestions from each result's area_name; the adapter is created once and then
	 * given the same list again.
	 */
	protected void fillAutoEdit(List<RoadListEntity.RoadEntity> list) {
		mOriginalValues.clear();
		for (RoadListEntity.RoadEntity r : list) {
			mOriginalValues.add(r.area_name);
		}
		if (searchAdapter == null) {
			searchAdapter = new AutoCompleteAdapter<String>(this, mOriginalValues);
			searchEidt.setAdapter(searchAdapter);
		} else {
			searchAdapter.setData(mOriginalValues);
		}

		searchAdapter.notifyDataSetChanged();
		searchEidt.showDropDown();
		// When the only suggestion equals the typed text, ignoring surrounding spaces, the
		// drop-down closes because there is nothing else to pick.
		if (searchAdapter.getCount() == 1
				&& searchEidt.getText().toString().trim().equals(mOriginalValues.get(0).trim())) {
			searchEidt.dismissDropDown();
		} else {
			searchEidt.showDropDown();
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);

		if (R.id.road_bottom_resp_desc == v.getId()) {
			// A tap retries unless the message is the no-search-result text.
			if (!road_bottom_resp_desc.getText().equals(getString(R.string.road_main_search_no_data))) {
				requestHttpAgain();
			}
		} else if (R.id.road_main_btn_search == v.getId()) {
			searchPageNum = 1;
			searchNewRoad(true);
		}
	}

	private void requestHttpAgain() {
		hideRespDesc();
		showProgressBar();
		// Without a userId the user is set up first; otherwise both the latest list and the care
		// list are requested again.
		if (StringUtil.isEmpty(userId)) {
			initUser();
		} else {
			queryLatestRoadInfo();
			onRefreshCareRoadList();
		}
	}

	protected void showRespdesc(int resId) {
		road_bottom_resp_desc.setVisibility(View.VISIBLE);
		// A non-positive id falls back to the retry text; showing a message always hides the list.
		if (resId <= 0) {
			resId = R.string.road_loading_again;
		}
		road_bottom_resp_desc.setText(resId);
		hidePullListView();
	}
	
	/**
	 * @see cn.welravia.road.activity.RoadMainCareActivity#hideRespDesc()
	 */
	@Override
	protected void hideRespDesc() {
		road_bottom_resp_desc.setVisibility(View.GONE);
	}

	private void showPullListView() {
		mNewRoadPullListView.setVisibility(View.VISIBLE);
		mNewRoadListView.setVisibility(View.VISIBLE);
		hideRespDesc();
	}

	private void hidePullListView() {
		mNewRoadPullListView.setVisibility(View.GONE);
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back with text in the box clears it, which returns to the latest list through the
			// text watcher, and is consumed; with an empty box the superclass handles it.
			String searchStr = searchEidt.getText().toString();
			if (!StringUtil.isEmpty(searchStr)) {
				searchEidt.setText("");
				searchEidt.dismissDropDown();
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	protected void onStop() {
		super.onStop();
		// Cancels the loading dialog so it is not left showing while the screen is stopped.
		LoadingDialog.getDialog(mActivity).cancel();
	}

}
