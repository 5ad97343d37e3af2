/*
 * Lists the user's own photos page by page and lets rows be removed. The phone number from
 * ParamMgr gates loading: without one no query is sent and the empty hint is shown. currentPage is
 * set by pull-to-refresh (a top pull resets it to 1, a bottom pull advances it) and by
 * onChildRefresh, and the query callback uses it to choose between replacing and appending. Edited
 * photos coming back from the detail screen replace the row that was clicked.
 */
package cn.welravia.external.photo.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.welravia.external.photo.R;
import cn.welravia.external.photo.adapter.PhotoMyAdapter;
import cn.welravia.external.photo.base.PhotoBaseFragment;
import cn.welravia.external.photo.bo.CollectMyBo;
import cn.welravia.external.photo.common.Constants;
import cn.welravia.external.photo.datamgr.ParamMgr;
import cn.welravia.external.photo.entity.PhotoEntity;
import cn.welravia.external.photo.impl.OnTagDoubleClickImpl;
import cn.welravia.external.photo.resp.PhotoResp;
import cn.welravia.external.photo.widget.CustomPullToRefreshListView;
import cn.welravia.widget.PullToRefreshBase;
import cn.welravia.widget.PullToRefreshListView;
import cn.welravia.wisdom.http.BaseResp;
import cn.welravia.wisdom.http.HttpCallBack;
import cn.welravia.wisdom.tools.CommonUtils;
import cn.welravia.wisdom.tools.StringUtil;

import java.util.List;

/**
 * 我的随手拍：分页列出自己发布的照片，可删除。
 */
public class PhotoMyFragment extends PhotoBaseFragment implements OnTagDoubleClickImpl {

	private PullToRefreshListView mPullToRefreshListView;
	private PhotoMyAdapter mAdapter;
	private TextView mNoContent;
	private String mobile;
	// 当前页
	private int currentPage = 1;

	@Override
	public int getMainContentViewId() {
		return R.layout.photo_fragment_my;
	}

	@Override
	public void initComponents(View view) {
		mPullToRefreshListView = (PullToRefreshListView) view.findViewById(R.id.photo_my_shoot_listview);
		mNoContent = (TextView) view.findViewById(R.id.photo_my_nocontent);
		mAdapter = new PhotoMyAdapter(mActivity, this, new RemoveCallBack());
		mPullToRefreshListView.getRefreshableView().setAdapter(mAdapter);
		mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
			@Override
			public void onRefresh() {
				currentPage = mPullToRefreshListView.hasPullFromTop() ? 1 : currentPage + 1;
				load();
			}
		});
		CustomPullToRefreshListView.changePullListViewBottomStyle(mActivity, mPullToRefreshListView);
	}

	@Override
	public void initData() {
		mobile = ParamMgr.getInstance().getPhoneNumber(mContext);
		// No progress bar is shown without a number, because load returns at once in that case.
		if (!StringUtil.isEmpty(mobile)) {
			showProgressBar();
		}
		load();
	}

	private void load() {
		if (StringUtil.isEmpty(mobile)) {
			// Ends any pull animation and shows the empty hint instead of sending a query.
			mPullToRefreshListView.onRefreshComplete();
			refresh();
			return;
		}
		CollectMyBo.newInstance(mContext).queryMyPhoto(new QueryMyPhotoCallBack(), currentPage);
	}

	class QueryMyPhotoCallBack implements HttpCallBack<BaseResp> {

		@Override
		public void call(BaseResp resp) {
			mPullToRefreshListView.onRefreshComplete();
			hideProgressBar();
			if (resp.isSuccess() && resp.getObj() != null) {
				// Page 1 replaces the rows; later pages are appended.
				if (currentPage == 1) {
					mAdapter.clear();
				}
				mAdapter.add(((PhotoResp) resp.getObj()).getList());
			} else if ("1016".equals(resp.getStatus())) {
				// Status "1016" empties the list on page 1; on a later page it only shows a toast
				// and keeps the rows.
				if (currentPage == 1) {
					mAdapter.clear();
				} else {
					CommonUtils.showToast(mActivity, R.string.photo_loadingmore_empty, Toast.LENGTH_SHORT);
				}
			} else {
				// Other failures keep the rows and show a toast.
				CommonUtils.showToast(mActivity, R.string.photo_load_list_fail, Toast.LENGTH_SHORT);
			}
			mPullToRefreshListView.setCurrentMode(3);
			refresh();
		}

		@Override
		public void progress(Object... obj) {
		}

		@Override
		public void onNetWorkError() {
		}
	}

	class RemoveCallBack implements HttpCallBack<BaseResp> {

		@Override
		public void call(BaseResp resp) {
			CommonUtils.showToast(mActivity, resp.isSuccess() ? R.string.photo_remove_shoot_success
					: R.string.photo_remove_shoot_fail, Toast.LENGTH_SHORT);
			// Only redraws and updates the empty hint; the list is not reloaded here.
			refresh();
		}

		@Override
		public void progress(Object... obj) {
		}

		@Override
		public void onNetWorkError() {
		}
	}

	private void refresh() {
		mNoContent.setVisibility(mAdapter.getCount() == 0 ? View.VISIBLE : View.GONE);
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 详情页返回修改后的照片，替换点击的那一行
		if (resultCode == Activity.RESULT_OK && requestCode == Constants.PHOTO_DETAIL_CLICK && data != null) {
			PhotoEntity entity = (PhotoEntity) data.getSerializableExtra("key_shoot_entity");
			List<PhotoEntity> list = mAdapter.getmData();
			// The clicked position is checked against the list size because the list may have
			// shrunk since the click, for example when a top pull returned fewer rows.
			if (entity != null && mAdapter.clickPosition < list.size()) {
				list.set(mAdapter.clickPosition, entity);
				mAdapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void updateTitle(View view) {
	}

	@Override
	public void onCityChange() {
	}

	@Override
	public void onChildRefresh() {
		// Restarts from page 1, so the rows are replaced when the reply arrives.
		currentPage = 1;
		load();
	}
}
