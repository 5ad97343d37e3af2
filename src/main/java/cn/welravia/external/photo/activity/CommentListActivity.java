/*
 * Lists the comments of one work, identified by the guid extra, and loads them a page at a time
 * through CommentBo. Pull-to-refresh asks for the next page. The refresh button, and a successful
 * return from CommentPublishActivity, reset the page to zero and set isRefresh, so the next
 * non-empty result first clears the adapter. Each load increments currentPage before querying, and
 * the callback undoes the increment on failure.
 */
package cn.welravia.external.photo.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.welravia.external.photo.adapter.CommentListAdapter;
import cn.welravia.external.photo.bo.CommentBo;
import cn.welravia.external.photo.entity.CommentEntity;
import cn.welravia.external.photo.resp.QueryCommentsResp;
import cn.welravia.ui.tools.TopUtil;
import cn.welravia.widget.LoadingBar;
import cn.welravia.widget.LoadingDialog;
import cn.welravia.widget.PullToRefreshBase;
import cn.welravia.widget.PullToRefreshListView;
import cn.welravia.wisdom.http.BaseResp;
import cn.welravia.wisdom.http.HttpCallBack;
import cn.welravia.wisdom.tools.CommonUtils;

import java.util.List;

public class CommentListActivity extends PhotoBaseActivity {

	/** 评论列表 **/
	private PullToRefreshListView mCommentListView;
	/** 底部写评论 **/
	private TextView mCommentLayout;
	/** 数据加载中 **/
	private LoadingBar loadingBar;
	/** 数据刷新 **/
	private ImageView mRefresh;
	/** 暂无评论 **/
	private TextView mEmptyTip;

	/**
	 * Rotation played on the refresh icon while a load runs; it is cleared in the callback or when
	 * there is no network.
	 */
	private Animation refreshAnimation;

	/** 评论适配器 **/
	private CommentListAdapter mCommentAdapter;
	/** 当前页 **/
	private int currentPage = 0;
	/** 作品编号 **/
	private long guid = 0;

	/**
	 * Set whenever the page counter is reset. refreshComment clears the adapter and resets this
	 * flag only when a non-empty page arrives.
	 */
	private boolean isRefresh = false;

	/** 评论业务类 **/
	private CommentBo commentBo;

	@Override
	protected int getMainContentViewId() {
		return R.layout.photo_comment;
	}

	@Override
	protected Class<?> getResouceClass() {
		return null;
	}

	@Override
	protected void initComponents() {

		mRefresh = (ImageView) findViewById(R.id.top_right);
		loadingBar = (LoadingBar) findViewById(R.id.loading_bar);
		// The inline loading bar is visible only until the first callback arrives, which hides it
		// for good.
		loadingBar.setVisibility(View.VISIBLE);
		mEmptyTip = (TextView) findViewById(R.id.comment_empty);
		mCommentLayout = (TextView) findViewById(R.id.comment_layout);

		mCommentListView = (PullToRefreshListView) findViewById(R.id.comment_list);
		mCommentAdapter = new CommentListAdapter(mActivity);
		mCommentListView.getRefreshableView().setAdapter(mCommentAdapter);

		mRefresh.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Starts again from page 1: loadComments increments before querying, so 0 becomes
				// 1.
				currentPage = 0;
				isRefresh = true;
				mRefresh.startAnimation(refreshAnimation);
				showProgressBar(getString(R.string.photo_comment_publish_refresh));
				loadComments();
			}
		});

		mCommentListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {

			@Override
			public void onRefresh() {
				// Does not reset currentPage, so each pull requests the page after the last one.
				loadComments();
			}

		});
		
		mCommentLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent=new Intent(mActivity,CommentPublishActivity.class);
				intent.putExtra("k_return_title", getString(R.string.photo_comment));
				intent.putExtra("k_guid", guid);
				// onActivityResult matches request code 1 to reload after a comment is published.
				startActivityForResult(intent, 1);
			}
		});

	}

	@Override
	protected void initData() {

		TopUtil.updateTitle(mActivity, R.id.top_title,
				R.string.photo_comment);
		TopUtil
				.updateRight(mRefresh, R.drawable.photo_icon_refresh_selector);

		// Falls back to 0 when no guid extra was passed.
		guid = getIntent().getLongExtra("k_guid", 0l);

		refreshAnimation = AnimationUtils
				.loadAnimation(mContext, R.anim.keep_rotate);
		// Replaces the duration defined in the animation resource with 1000 ms.
		refreshAnimation.setDuration(1000);

		// The CommentBo must exist before loadComments runs, because it sends the query.
		commentBo = new CommentBo(mActivity, new QueryCommentsCallBack());
		loadComments();
	}

	/**
	 * 加载评论列表
	 */
	private void loadComments() {

		if (CommonUtils.isNetConnectionAvailable(mContext)) {
			// Example: after a reset currentPage is 0, so page 1 is requested, and a following
			// pull asks for page 2.
			currentPage++;
			commentBo.queryComment(currentPage, guid);
		} else {
			// Without a network no request is made and the counter is left untouched, so the busy
			// indicators are stopped here rather than in the callback.
			mRefresh.clearAnimation();
			hideProgressBar();
			mCommentListView.onRefreshComplete();
			CommonUtils.showToast(mActivity, R.string.photo_network_error,
					Toast.LENGTH_SHORT);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only RESULT_OK with request code 1 triggers a reload; every other combination is
		// ignored.
		switch (resultCode) {
		case Activity.RESULT_OK:
			switch (requestCode) {

			case 1:
				currentPage = 0;
				isRefresh = true;
				loadComments();
				break;
			}
			break;
		case Activity.RESULT_CANCELED:
			break;
		default:
			break;
		}

	}

	
	/**
	 * 获取评论列表后的回调
	 * @param obj
	 */
	private void refreshComment(List<CommentEntity> obj){
		
		// A null or empty page never clears the adapter, even during a refresh, so the rows
		// already shown stay visible.
		if (obj != null && obj.size() > 0) {
			
			if(isRefresh){
				mCommentAdapter.clear();
				isRefresh = false;
			}

			mCommentAdapter.setData(obj);
			mCommentAdapter.notifyDataSetChanged();

			mEmptyTip.setVisibility(View.GONE);

		} else {
			// The empty tip appears only when nothing at all is listed.
			if(mCommentAdapter.getCount()==0){
				mEmptyTip.setVisibility(View.VISIBLE);	
			}
		}
		
	}

	public void showProgressBar(String message) {
		LoadingDialog.getDialog(mActivity).setMessage(message).show();
	}

	@Override
	public void hideProgressBar() {
		LoadingDialog.getDialog(mActivity).dismiss();
	}

	class QueryCommentsCallBack implements HttpCallBack<BaseResp> {

		@Override
		public void call(BaseResp resp) {

			// Runs for every response, successful or not, so the indicators are stopped before the
			// result is handled.
			loadingBar.setVisibility(View.GONE);
			mRefresh.clearAnimation();
			hideProgressBar();

			if (resp.isSuccess()) {
				// The cast assumes CommentBo puts a QueryCommentsResp in resp.getObj().
				List<CommentEntity> list = ((QueryCommentsResp) resp.getObj())
						.getList();
				
				refreshComment(list);
				
			} else {
				// The failed page is asked again by the next load.
				currentPage--;
				CommonUtils.showToast(mActivity, R.string.photo_comment_load_fail,
						Toast.LENGTH_SHORT);
			}
			mCommentListView.onRefreshComplete();
		}

		@Override
		public void onNetWorkError() {

		}

		@Override
		public void progress(Object... values) {

		}

	}

}
