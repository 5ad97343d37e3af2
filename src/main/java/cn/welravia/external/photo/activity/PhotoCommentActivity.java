/*
 * Shows the comments of one photo and lets the user add one. The photo arrives as a serialized
 * extra, and its guid, or an explicit k_guid extra, drives the query. The publish button opens
 * PhotoCommentPublishActivity for a result, and a successful publish triggers a reload. Each
 * successful load copies the server's comment count into the photo, and on back the possibly
 * updated photo is returned under the same extra key so the caller can replace its copy.
 */
package cn.welravia.external.photo.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.welravia.external.photo.R;
import cn.welravia.external.photo.adapter.PhotoCommentAdapter;
import cn.welravia.external.photo.base.PhotoBaseActivity;
import cn.welravia.external.photo.bo.CommentBo;
import cn.welravia.external.photo.entity.PhotoEntity;
import cn.welravia.external.photo.resp.CommentResp;
import cn.welravia.wisdom.http.BaseResp;
import cn.welravia.wisdom.http.HttpCallBack;
import cn.welravia.wisdom.tools.CommonUtils;

/**
 * 一张照片的评论列表；可发表评论，返回时带回评论数更新后的照片。
 */
public class PhotoCommentActivity extends PhotoBaseActivity {

	private PhotoEntity entity;
	private long guid;
	private ListView mListView;
	private TextView mEmpty;
	private PhotoCommentAdapter mAdapter;

	@Override
	protected int getMainContentViewId() {
		return R.layout.photo_act_comment;
	}

	@Override
	protected void initComponents() {
		mListView = (ListView) findViewById(R.id.comment_list);
		mEmpty = (TextView) findViewById(R.id.comment_empty);
		mAdapter = new PhotoCommentAdapter(mActivity);
		mListView.setAdapter(mAdapter);
		findViewById(R.id.comment_publish).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mActivity, PhotoCommentPublishActivity.class);
				intent.putExtra("k_return_title", getString(R.string.photo_comment));
				intent.putExtra("k_guid", guid);
				// Request code 1 is matched in onActivityResult to reload the list after a
				// successful publish.
				startActivityForResult(intent, 1);
			}
		});
	}

	@Override
	protected void initData() {
		entity = (PhotoEntity) getIntent().getSerializableExtra("key_shoot_entity");
		// An explicit k_guid extra wins; without it the photo's guid is used, and with neither the
		// guid is 0.
		guid = getIntent().getLongExtra("k_guid", entity == null ? 0 : entity.guid);
		loadComments();
	}

	private void loadComments() {
		showProgressBar();
		// Without a photo the city code is sent as null.
		CommentBo.newInstance(mContext).queryComment(new CommentCallBack(), 1, guid,
				entity == null ? null : entity.cityCode);
	}

	class CommentCallBack implements HttpCallBack<BaseResp> {

		@Override
		public void call(BaseResp response) {
			hideProgressBar();
			if (response.isSuccess() && response.getObj() != null) {
				CommentResp resp = (CommentResp) response.getObj();
				mAdapter.setData(resp.getList());
				if (entity != null) {
					entity.commentCount = resp.getCommentCount();
				}
			} else if ("1016".equals(response.getStatus())) {
				// Status "1016" empties the list without a toast, while other failures keep the
				// old rows and show a toast.
				mAdapter.clear();
			} else {
				CommonUtils.showToast(mActivity, R.string.photo_load_list_fail, Toast.LENGTH_SHORT);
			}
			// Runs after every outcome, so the empty hint always matches what the adapter now
			// holds.
			mEmpty.setVisibility(mAdapter.getCount() == 0 ? View.VISIBLE : View.GONE);
			mAdapter.notifyDataSetChanged();
		}

		@Override
		public void progress(Object... obj) {
		}

		@Override
		public void onNetWorkError() {
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1 && resultCode == RESULT_OK) {
			loadComments();
		}
	}

	@Override
	public void onBackPressed() {
		// Without a photo no result is set, so the caller receives the default cancelled result.
		if (entity != null) {
			Intent data = new Intent();
			data.putExtra("key_shoot_entity", entity);
			setResult(RESULT_OK, data);
		}
		super.onBackPressed();
	}
}
