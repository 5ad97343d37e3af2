/*
 * Shows a paged, pull-to-refresh list of photos for one subject, with the subject id and title
 * taken from the launching intent. Pulling from the top clears the list and reloads page 1, while
 * pulling from the bottom asks for the next page. Each response goes to QueryPhotoBySubject, which
 * appends the photos or shows a message and ends the refresh. pageNum is the one piece of state
 * shared by refresh, pull and the callback.
 */
package cn.welravia.external.photo.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.welravia.external.photo.R;
import cn.welravia.external.photo.adapter.PhotoLatestAdapter;
import cn.welravia.external.photo.base.PhotoBaseActivity;
import cn.welravia.external.photo.bo.SubjectBo;
import cn.welravia.external.photo.common.Constants;
import cn.welravia.external.photo.entity.PhotoEntity;
import cn.welravia.external.photo.resp.PhotoResp;
import cn.welravia.external.photo.widget.CustomPullToRefreshListView;
import cn.welravia.ui.tools.TopUtil;
import cn.welravia.widget.PullToRefreshBase;
import cn.welravia.widget.PullToRefreshListView;
import cn.welravia.wisdom.http.BaseResp;
import cn.welravia.wisdom.http.HttpCallBack;
import cn.welravia.wisdom.tools.CommonUtils;
import cn.welravia.wisdom.tools.Log;
import cn.welravia.wisdom.tools.StringUtil;

import java.io.Serializable;
import java.util.List;

public class PhotoBySubjectActivity extends PhotoBaseActivity {

	private PhotoLatestAdapter mAdapter;
	private PullToRefreshListView mPullListView;
	private TextView respDesc;
	private ListView mListView;
	/**
	 * One-based page index. Each request sends its current value, and a failed request on a page
	 * above 1 moves it back by one.
	 */
	private int pageNum = 1;
	private String title, subjectId;

	@Override
	protected void initComponents() {
		mPullListView = (PullToRefreshListView) findViewById(R.id.new_shoot_list);
		CustomPullToRefreshListView.changePullListViewBottomStyle(mActivity,
				mPullListView);
		respDesc = (TextView) findViewById(R.id.resp_desc);
		mAdapter = new PhotoLatestAdapter(mActivity,null, 2);
		mListView = mPullListView.getRefreshableView();
		mListView.setAdapter(mAdapter);

		mPullListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
					@Override
					public void onRefresh() {
						// hasPullFromTop tells a top pull, which reloads, from a bottom pull,
						// which loads more.
						if (mPullListView.hasPullFromTop()) {
							refresh();
						} else {
							pull();
						}
					}
				});

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The request code and extra "key_shoot_entity" must match the screen that returns the
		// edited photo.
		if (resultCode == RESULT_OK && requestCode == Constants.PHOTO_DETAIL_CLICK
				&& data != null) {
			try {
				Serializable serializable = data
						.getSerializableExtra("key_shoot_entity");
				if (serializable != null) {
					PhotoEntity entity = (PhotoEntity) serializable;
					List<PhotoEntity> list = mAdapter.getmData();
					if (list != null && list.size() > 0) {
						// Puts the edited entity back at the row the adapter recorded as tapped,
						// so the list shows the changes without a reload.
						list.set(mAdapter.clickPosition, entity);
						mAdapter.setData(list);
						mAdapter.notifyDataSetChanged();
					}
				}

			} catch (Exception e) {
				Log.e(e.getMessage(), e);
			}
		}
	}

	@Override
	protected void initData() {
		Intent intent = getIntent();
		title = intent.getStringExtra("k_subject_title");
		// Can be null if the caller sent no "k_subject_id" extra, and it is passed to the query as
		// is.
		subjectId = intent.getStringExtra("k_subject_id");
		if (StringUtil.isEmpty(title)) {
			// Falls back to a fixed title when the intent has none or it is empty.
			title = "专题随手拍";
		}
		TopUtil.updateTitle(mActivity, R.id.top_title, title);
		showProgressBar();
		queryPhotoBySubject();
	}

	private void queryPhotoBySubject() {
		SubjectBo.newInstance(mContext).queryPhotoBySubjectId(pageNum,
				subjectId, new QueryPhotoBySubject());
	}

	private void refresh() {
		// Clearing before the request means a failed refresh leaves the list empty, and
		// showRespDesc then shows the empty message.
		mAdapter.clear();
		pageNum = 1;
		queryPhotoBySubject();
	}

	private void pull() {
		// pageNum is advanced before the request and rolled back if it fails, so the next pull
		// asks for that page again.
		pageNum++;
		queryPhotoBySubject();
	}

	private void showListView() {
		if (respDesc != null) {
			respDesc.setText("");
		}
		if (mListView != null) {
			mListView.setVisibility(View.VISIBLE);
			mListView.bringToFront();
		}
	}

	private void showRespDesc(String desc, String status) {
		// Status "1016" past page 1 means no more photos and shows only a toast. On page 1 it
		// shows no toast, and any other status shows a load-failed toast.
		if ("1016".equals(status) && pageNum != 1) {
			CommonUtils.showToast(mActivity,
					R.string.photo_loadingmore_empty, Toast.LENGTH_SHORT);
		} else if (!"1016".equals(status)) {
			CommonUtils.showToast(mActivity,
					R.string.photo_load_list_fail, Toast.LENGTH_SHORT);
		}

		// The empty message appears only when nothing is loaded at all, so a failed next page
		// keeps the rows already shown.
		if (mAdapter.getCount() == 0) {
			if (mListView != null) {
				mListView.setVisibility(View.INVISIBLE);
			}
			if (respDesc != null) {
				respDesc.setText(R.string.photo_load_list_empty);
			}
		}
	}

	private void refreshList(List<PhotoEntity> list) {
		mAdapter.add(list);
		mAdapter.notifyDataSetChanged();
	}

	@Override
	protected int getMainContentViewId() {
		return R.layout.photo_act_global_subject;
	}

	/**
	 * 根据专题查询照片
	 *
	 */
	class QueryPhotoBySubject implements HttpCallBack<BaseResp> {

		@Override
		public void progress(Object... obj) {
		}

		@Override
		public void onNetWorkError() {
		}

		@Override
		public void call(BaseResp response) {

			hideProgressBar();
			if (response.isSuccess()) {
				PhotoResp resp = (PhotoResp) response.getObj();
				List<PhotoEntity> list = resp.getList();
				refreshList(list);
				showListView();
			} else {
				showRespDesc(response.getDesc(), response.getStatus());
				if (pageNum > 1) {
					pageNum--;
				}
			}
			// Runs on both success and failure so the pull indicator always stops once a response
			// arrives.
			mPullListView.onRefreshComplete();
		}
	}

}
