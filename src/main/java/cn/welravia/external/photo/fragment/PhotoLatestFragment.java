/*
 * Shows the latest photos in a pull-to-refresh list. A pull from the top reloads page 1 and any
 * other pull appends the next page. Every load goes through loadLatest, which records the page in
 * currentPage and queries LatestBo with LatestPhotoCallBack. The callback replaces the contents
 * for page 1 or appends for later pages, and on failure shows a toast and an empty-list note.
 * Returning from the city picker with a change flagged in PhotoMgr reloads from page 1, and
 * returning from a detail screen overwrites the clicked entry.
 */
package cn.welravia.external.photo.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.welravia.external.photo.R;
import cn.welravia.external.photo.activity.PhotoSearchActivity;
import cn.welravia.external.photo.adapter.PhotoLatestAdapter;
import cn.welravia.external.photo.base.PhotoBaseFragment;
import cn.welravia.external.photo.bo.LatestBo;
import cn.welravia.external.photo.common.Constants;
import cn.welravia.external.photo.datamgr.ParamMgr;
import cn.welravia.external.photo.datamgr.PhotoMgr;
import cn.welravia.external.photo.entity.PhotoEntity;
import cn.welravia.external.photo.impl.OnTagDoubleClickImpl;
import cn.welravia.external.photo.resp.PhotoResp;
import cn.welravia.external.photo.tools.PhotoTools;
import cn.welravia.external.photo.widget.CustomPullToRefreshListView;
import cn.welravia.widget.PullToRefreshBase;
import cn.welravia.widget.PullToRefreshListView;
import cn.welravia.wisdom.http.BaseResp;
import cn.welravia.wisdom.http.HttpCallBack;
import cn.welravia.wisdom.tools.CommonUtils;
import cn.welravia.wisdom.tools.Log;
import cn.welravia.wisdom.tools.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PhotoLatestFragment extends PhotoBaseFragment implements OnTagDoubleClickImpl{
	private PhotoLatestAdapter mAdapter;
	private PullToRefreshListView mPullListView;
	private ListView mListView;
	private TextView mDesc;
	private TextView mLocationTitle;
	private EditText mSearchContent;
	private TextView mSearchBtn;
	/**
	 * Page of the latest request, set before its response arrives. refreshPhotoList and
	 * loadFailTip read it to decide whether to replace or append and which message to show.
	 */
	private int currentPage = 1;
	/**
	 * Reassigned to the adapter's data in onActivityResult. Loads add to the adapter, not to this
	 * field.
	 */
	private List<PhotoEntity> photoList = new ArrayList<PhotoEntity>();
	
	@Override
	public int getMainContentViewId() {
		return R.layout.photo_fragment_latest;
	}

	/**
	 * If no pull is running, scrolls to the top and shows the refreshing indicator. Page 1 is
	 * requested either way.
	 */
	@Override
	public void onChildRefresh() {
		if (!mPullListView.isRefreshing()) {
			mListView.setSelection(0);
			mPullListView.setCurrentMode(1);
			mPullListView.setRefreshing();
		}
		refresh();
	}

	@Override
	public void onCityChange() {

	}

	@Override
	public void updateTitle(View view) {
		boolean isHide = ParamMgr.getInstance().isHideTopTitle(mContext);
		if (isHide) {
			view.findViewById(R.id.top).setVisibility(View.GONE);
		} else {
			TextView titleTv = (TextView) view.findViewById(R.id.top_title);
			// A title passed by the launching activity wins. A missing or empty one falls back to
			// the default string.
			String titleTxt = mActivity.getIntent().getStringExtra(
					"k_subject_title");
			if (StringUtil.isEmpty(titleTxt)) {
				titleTxt = mActivity.getString(R.string.photo_latest);
			}
			titleTv.setText(titleTxt);
		}
	}

	@Override
	public void initComponents(View view) {
		mDesc = (TextView) view.findViewById(R.id.photo_latest_desc);
		mLocationTitle = (TextView) view.findViewById(R.id.top_right_title);
		mSearchContent = (EditText) view.findViewById(R.id.photo_search_keyword);
		// Not focusable, so a tap reaches the click listener and opens the search screen.
		mSearchContent.setFocusable(false);
		mSearchBtn = (TextView) view.findViewById(R.id.photo_search_btn);
		mSearchBtn.setVisibility(View.GONE);
		mPullListView = (PullToRefreshListView) view.findViewById(R.id.photo_latest_pull_listview);
		CustomPullToRefreshListView.changePullListViewBottomStyle(mActivity, mPullListView);

		// Created once. Later loads clear or extend it but never replace it.
		mAdapter = new PhotoLatestAdapter(mActivity, this,0);
		mListView = mPullListView.getRefreshableView();
		mListView.setAdapter(mAdapter);

		mSearchContent.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(mContext, PhotoSearchActivity.class);
				intent.putExtra("k_return_title", getString(R.string.photo_latest));
				startActivity(intent);
			}
		});

		mLocationTitle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClassName(mActivity, "cn.welravia.wisdom.city.changecity.photo.PhotoChangeCityActivity");
				// onActivityResult matches 101 to reload after a city change.
				startActivityForResult(intent, 101);
			}
		});

		mPullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {

			@Override
			public void onRefresh() {
				if (mPullListView.hasPullFromTop()) {
					// 刷新最新
					refresh();
				} else {
					loadMore();
				}
			}
		});

	}
	
	@Override
	public void initData() {
		showProgressBar();
		refreshLocation();
		loadLatest(currentPage);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		try {
			if (resultCode != Activity.RESULT_OK) {
				return;
			} else {
				// Reloads only if PhotoMgr flags a change, then resets the flag so a later return
				// without a change does not reload.
				if (requestCode == 101) {
					Boolean isChange = PhotoMgr.getInstance().isChange();
					if (isChange) {
						// Emptied first so the old city's photos are gone while page 1 loads
						// behind the dialog.
						mAdapter.clear();
						currentPage = 1;
						refreshLocation();
						PhotoMgr.getInstance().setChange(false);
						showProgressDialog();
						loadLatest(currentPage);
					}
				} else if (requestCode == Constants.PHOTO_DETAIL_CLICK && data != null) {
					// 处理跳转后返回的数据
					Serializable shootObj = data
							.getSerializableExtra("key_shoot_entity");
					if (shootObj != null) {
						PhotoEntity entity = (PhotoEntity) shootObj;

						// 返回时实时更新该条的评论数和点赞数
						photoList = mAdapter.getmData();
						// An empty list is skipped. A clickPosition out of range throws, and the
						// exception is only logged.
						if (photoList != null && photoList.size() > 0) {
							photoList.set(mAdapter.clickPosition, entity);
							// 刷新数据
							mAdapter.setData(photoList);
							mAdapter.notifyDataSetChanged();
						}
					}
				} 
			}
		} catch (Exception e) {
			Log.e(e.getMessage(), e);
		}
	}

	/**
	 * The city name and location icon are set only when no activity code exists. Otherwise the
	 * title is left untouched.
	 */
	private void refreshLocation() {
		String activityId = ParamMgr.getInstance().getActivityCode(mContext);
		if (StringUtil.isEmpty(activityId)) {
			String cityName = ParamMgr.getInstance().getCityName(mContext);
			mLocationTitle.setText(cityName);
			mLocationTitle.setVisibility(View.VISIBLE);
			PhotoTools.changeTextLeftIcon(mActivity, R.drawable.photo_icon_location, mLocationTitle);
		}
	}
	private void refresh() {
		currentPage = 1;
		loadLatest(currentPage);
	}
	
	/**
	 * Raised before the request: from page 1 the request is for page 2.
	 */
	private void loadMore() {
		currentPage++;
		loadLatest(currentPage);
	}

	private void loadLatest(int page) {
		currentPage = page;
		// A page of 0 is treated as page 1.
		if (currentPage == 0) {
			currentPage = 1;
		}
		LatestBo.newInstance(mContext).queryLatestPhoto(currentPage, new LatestPhotoCallBack());
	}
	private void refreshPhotoList(List<PhotoEntity> list) {
		if (currentPage == 1) {
			mAdapter.clear();
		}
		mAdapter.add(list);
		mAdapter.notifyDataSetChanged();
	}
	/**
	 * Status 1016 on a later page shows the no-more toast. On page 1 it shows no toast. Any other
	 * status shows the failure toast. The note then reads empty only if the adapter holds nothing.
	 */
	private void loadFailTip(String code) {
		if ("1016".equals(code) && currentPage > 1) {
			CommonUtils.showToast(mActivity, R.string.photo_loadingmore_empty, Toast.LENGTH_SHORT);
		} else if (!"1016".equals(code)) {
			CommonUtils.showToast(mActivity, R.string.photo_load_list_fail, Toast.LENGTH_SHORT);
		}
		if (mAdapter.getCount() == 0) {
			mDesc.setText(R.string.photo_load_list_empty);
		} else {
			mDesc.setText("");
		}
	}
	class LatestPhotoCallBack implements HttpCallBack<BaseResp> {

		@Override
		public void progress(Object... obj) {

		}

		@Override
		public void onNetWorkError() {

		}

		@Override
		public void call(BaseResp baseResp) {
			// Both are hidden because either may be showing: the bar from initData, the dialog
			// from a city-change reload.
			hideProgressBar();
			dismissProgressDialog();
			mDesc.setText("");
			if (baseResp.isSuccess()) {
				PhotoResp photoResp = (PhotoResp) baseResp.getObj();
				// A success status with no body is handled like a failure.
				if (photoResp != null) {
					List<PhotoEntity> photoEntityList = photoResp.getList();
					if (photoEntityList != null && !photoEntityList.isEmpty()) {
						android.util.Log.e("cdj", "爆料列表数据：标题：" + photoEntityList.get(0).mobile + "图片地址："+photoEntityList.get(0).thumbnail);
					}
					refreshPhotoList(photoEntityList);
				} else {
					loadFailTip(baseResp.getStatus());
				}
			} else {
				loadFailTip(baseResp.getStatus());
			}
			// Runs on every outcome of this callback, so the pull view is reset before the next
			// pull.
			mPullListView.setCurrentMode(3);
			mPullListView.onRefreshComplete();
		}

	}
}
