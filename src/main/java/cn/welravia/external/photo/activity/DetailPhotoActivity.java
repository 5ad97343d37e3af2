/*
 * Shows one shot in detail: a header with poster, date, location, description, topic, image and
 * vote and collect counters, followed by a paged comment list. initComponents builds the header
 * and list and wires the click and pull listeners; initData reads the ShootEntity from the intent
 * extra "key_shoot_entity", fills the header, asks for the first comment page and reports a click.
 * Vote and collect clicks send a request whose callback flips the counters in the shared entity
 * and repaints the header. finish hands that possibly changed entity back to the caller with
 * RESULT_OK.
 */
package cn.welravia.external.photo.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.welravia.external.photo.R;
import cn.welravia.external.photo.adapter.CommentListAdapter;
import cn.welravia.external.photo.api.PhotoApiService;
import cn.welravia.external.photo.bo.CommentBo;
import cn.welravia.external.photo.common.Constants;
import cn.welravia.external.photo.entity.CommentEntity;
import cn.welravia.external.photo.entity.ShootEntity;
import cn.welravia.external.photo.resp.QueryCommentsResp;
import cn.welravia.external.photo.tools.DetailImageLoader;
import cn.welravia.external.photo.tools.PopTool;
import cn.welravia.ui.tools.TopUtil;
import cn.welravia.widget.LoadingBar;
import cn.welravia.widget.PullToRefreshBase;
import cn.welravia.widget.PullToRefreshListView;
import cn.welravia.wisdom.http.BaseResp;
import cn.welravia.wisdom.http.HttpCallBack;
import cn.welravia.wisdom.http.ProgressListener;
import cn.welravia.wisdom.http.entity.BitmapProgress;
import cn.welravia.wisdom.tools.AppHelper;
import cn.welravia.wisdom.tools.CommonUtils;
import cn.welravia.wisdom.tools.SharedPreferencesUtil;
import cn.welravia.wisdom.tools.StringUtil;

import java.util.List;

public class DetailPhotoActivity extends PhotoBaseActivity {

	private PullToRefreshListView mCommentPullListView;

	private ListView commentListView;

	/**
	 * Last comment page requested; loadComments increments it before querying, so a value of 0
	 * makes the next request ask for page 1.
	 */
	private int currentPage = 0;

	private ShootEntity entity;

	private View headerView;

	private TextView mUsername;

	private TextView mPubDate;

	private TextView mContent;

	private TextView mSpecialTopic;

	private TextView mLocation;

	private ImageView mImage;

	private LinearLayout mPraiseLayout;

	private ImageView mPraiseIcon;

	private TextView mPraiseCount;

	private LinearLayout mCollectLayout;

	private ImageView mCollectIcon;

	private TextView mCollectCount;

	private TextView mComment;

	private TextView mEmptyTip;

	private LoadingBar loadingBar;

	private CommentListAdapter mCommentAdapter;

	private long guid = 0;

	/**
	 * Set when the next non-empty page must replace the list instead of being added to it.
	 */
	private boolean isRefresh = false;

	/**
	 * Vote state captured at click time; the callback reads it to tell a cancel from an add.
	 */
	private boolean isVote = false;

	private boolean isCollect = false;

	int screenWidth;

	private CommentBo commentBo;

	Bitmap bitmap;

	/**
	 * Cleared on back and finish so callbacks arriving afterwards skip their popups.
	 */
	private boolean windowFocus = true;

	/**
	 * Holds the link after any root prefix is added.
	 */
	private String imageUrl;// 图片路径

	@Override
	protected int getMainContentViewId() {
		return R.layout.photo_detail;
	}

	@Override
	protected Class<?> getResouceClass() {
		return null;
	}

	@Override
	protected void initComponents() {
		screenWidth = AppHelper.getScreenWidth(mContext);

		// Inflated with no parent because it becomes a list header and scrolls with the comments.
		headerView = LayoutInflater.from(mContext).inflate(
				R.layout.photo_detail_header, null);
		mUsername = (TextView) headerView.findViewById(R.id.detail_username);
		mPubDate = (TextView) headerView.findViewById(R.id.detail_date);
		mContent = (TextView) headerView.findViewById(R.id.detail_content);
		mImage = (ImageView) headerView.findViewById(R.id.detail_image);

		mLocation = (TextView) headerView.findViewById(R.id.detail_location);
		mSpecialTopic = (TextView) headerView
				.findViewById(R.id.detail_specialtopic);

		mPraiseLayout = (LinearLayout) headerView
				.findViewById(R.id.detail_praise_layout);
		mPraiseLayout.setOnClickListener(new OnPraiseCollect());
		mPraiseIcon = (ImageView) headerView.findViewById(R.id.detail_praise);
		mPraiseCount = (TextView) headerView
				.findViewById(R.id.detail_praise_count);

		mCollectLayout = (LinearLayout) headerView
				.findViewById(R.id.detail_collect_layout);
		mCollectLayout.setOnClickListener(new OnPraiseCollect());
		mCollectIcon = (ImageView) headerView.findViewById(R.id.detail_collect);
		mCollectCount = (TextView) headerView
				.findViewById(R.id.detail_collect_count);

		mComment = (TextView) headerView
				.findViewById(R.id.detail_comment_layout);
		mComment.setOnClickListener(new OnPublishListener());

		mEmptyTip = (TextView) headerView.findViewById(R.id.detail_comment_empty);
		mEmptyTip.setVisibility(View.GONE);

		loadingBar = (LoadingBar) headerView.findViewById(R.id.loading_bar);
		loadingBar.setVisibility(View.VISIBLE);

		mCommentPullListView = (PullToRefreshListView) this
				.findViewById(R.id.detail_comment_list);
		mCommentPullListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {

					@Override
					public void onRefresh() {
						// Only a pull from the top restarts at page 1 and marks a refresh; a pull
						// from the bottom keeps the page, so loadComments asks for the next one.
						if (mCommentPullListView.hasPullFromTop()) {
							isRefresh = true;
							currentPage = 0;
						}
						loadComments();
					}
				});
		commentListView = mCommentPullListView.getRefreshableView();
		// Added before setAdapter, which older ListView versions require for header views.
		commentListView.addHeaderView(headerView);

		mCommentAdapter = new CommentListAdapter(mActivity);
		commentListView.setAdapter(mCommentAdapter);

		mReturn = findViewById(R.id.btn_return);
		if (mReturn != null) {
			// Both side slots of the top bar get the same 120dip width.
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mReturn.getLayoutParams();
			lp.width = CommonUtils.convertDipToPx(mContext, 120);
		}
		View rightLayer = findViewById(R.id.top_right_layer);
		if (rightLayer != null) {
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) rightLayer.getLayoutParams();
			lp.width = CommonUtils.convertDipToPx(mContext, 120);
		}
	}

	@Override
	protected void initData() {
		// Created first because loadComments below goes through commentBo.
		commentBo = new CommentBo(mActivity, new QueryCommentsCallBack());

		TopUtil.updateTitle(mActivity, R.id.top_title, "详情");

		// The extra must be present: getGuid is called on it without a null check.
		entity = (ShootEntity) getIntent().getSerializableExtra(
				"key_shoot_entity");

		guid = entity.getGuid();

		initDetail(entity);

		loadComments();

		// 点击量+1
		PhotoApiService.getService(mContext).clickCount(null,
				entity.getGuid() + "");
	}

	private void initDetail(ShootEntity entity) {
		if (entity != null) {
			String mob = SharedPreferencesUtil.getValue(mContext,
					"k_mobile");

			// The stored mobile is compared with getTrueMobile while getMobile is what gets
			// displayed; if neither branch matches, the name keeps its layout text.
			if (mob != null && entity.getMobile() != null
					&& mob.equals(entity.getTrueMobile())) {// 是自己的照片，显示为'我'
				mUsername.setText("我");
			} else if (!StringUtil.isEmpty(entity.getMobile())) {
				mUsername.setText(entity.getMobile());
			}

			mPubDate.setText(entity.getPubDate());

			String location = entity.getLocationName();
			// An empty location hides the row instead of showing a blank line.
			if (StringUtil.isEmpty(location)) {
				mLocation.setVisibility(View.GONE);
			} else {
				mLocation.setText(location);
			}

			if (entity.isVote()) {
				dingAddBgDown();
			} else {
				dingCutBgNormal();
			}

			if (entity.isCollect()) {
				collectAddBgDown();
			} else {
				collectCutBgNormal();
			}

			String subject = entity.getSubjectName();

			String desc = entity.getDesc();

			String content;
			String humanDesc = getString(R.string.photo_detail_content_desc);
			String humanDescTopic = getString(R.string.photo_detail_content_desc_topic);
			// The literal string "null" counts as no topic; the topic format string takes desc and
			// subject, the plain one only desc.
			if (StringUtil.isEmpty(subject) || "null".equals(subject)) {
				content = String.format(humanDesc, desc);
				mSpecialTopic.setVisibility(View.GONE);
			} else {
				content = String.format(humanDescTopic, desc, subject);
				mSpecialTopic.setText(subject);
			}
			mContent.setText(content);

			mPraiseCount.setText("" + entity.getVoteCount());
			mCollectCount.setText("" + entity.getCollectCount());

			imageUrl = entity.getLink();

			if (StringUtil.isEmpty(imageUrl)) {
				mImage.setBackgroundResource(R.drawable.photo_image_fail);
			} else {
				DetailImageLoader loader = new DetailImageLoader();
				if(!StringUtil.isEmpty(imageUrl) && imageUrl.indexOf("http://") < 0){
					imageUrl = Constants.GET_IMAGE_ROOT_URL() + imageUrl;
				}
				loader.loader(imageUrl, mImage,
						new ProgressListener<BitmapProgress>() {

							@Override
							public void onPreExecute(BitmapProgress param) {
							}

							@Override
							public void onPostExecute(BitmapProgress param) {
								// Scales the image to 80% of the screen width while keeping its
								// aspect ratio. With a 1080px screen, widthScale is 864; a 600x400
								// bitmap gets height 400 * (864/600) = 576. The bitmap is kept in
								// a field so onBackPressed can recycle it.
								if (param != null && param.getBitmap() != null) {
									bitmap = param.getBitmap();
									int width = bitmap.getWidth();
									int height = bitmap.getHeight();
									float widthScale = (int) (screenWidth * 0.8);
									int newWidth = (int) widthScale;
									int newHeight = (int) (height * (widthScale / width));

									// The cast requires mImage to sit in a RelativeLayout; the new
									// size is set before setImageBitmap, which triggers the layout
									// pass.
									RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mImage
											.getLayoutParams();
									params.width = newWidth;
									params.height = newHeight;

									mImage.setImageBitmap(bitmap);

								}
							}

							@Override
							public void onProgressUpdate(BitmapProgress param) {
							}
						});
			}

		}
	}

	class OnPublishListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(mActivity, CommentPublishActivity.class);
			intent.putExtra("k_return_title", getResources().getString(R.string.photo_detail_return));
			intent.putExtra("k_guid", entity.getGuid());
			// Request code 1 is what onActivityResult checks to reload the comments.
			startActivityForResult(intent, 1);
		}
	}

	class OnPraiseCollect implements View.OnClickListener {
		public void onClick(View v) {
			int id = v.getId();
			if (id == R.id.detail_praise_layout) {
				// The current state becomes the isCancel flag: an already voted shot gets a cancel
				// request, otherwise an add.
				isVote = entity.isVote();
				vote(isVote);
			}
			if (id == R.id.detail_collect_layout) {
				isCollect = entity.isCollect();
				collect(isCollect);
			}
		}
	}

	class CollectCallBack implements HttpCallBack<BaseResp> {

		@Override
		public void progress(Object... values) {

		}

		@Override
		public void onNetWorkError() {

		}

		@Override
		public void call(BaseResp param) {
			// Re-enabled on any reply, a network error (status -1) included, so the button cannot
			// stay locked.
			mCollectLayout.setEnabled(true);
			// isCollect still holds the pre-click state, so true here means the collect was just
			// cancelled: the count drops and a blue "-1" pops; otherwise a red "+1" pops.
			if (param.isSuccess()) {
				changeCollectState();
				if (isCollect) {
					if(windowFocus){
					PopTool.showPop(mContext, mCollectLayout,
							R.color.blue_0799ea, "-1");
					}
				} else {
					if(windowFocus){
					PopTool.showPop(mContext, mCollectLayout, R.color.red, "+1");
					}
				}
			} else {
				// The failure toast is chosen by the same pre-click flag, cancel versus add.
				if (isCollect)
					CommonUtils.showToast(mActivity,
							R.string.photo_myfav_cancelcollect_fail,
							Toast.LENGTH_SHORT);
				else
					CommonUtils.showToast(mActivity,
							R.string.photo_myfav_collect_fail,
							Toast.LENGTH_SHORT);
			}
		}

	}

	class VoteCallBack implements HttpCallBack<BaseResp> {

		@Override
		public void progress(Object... values) {

		}

		@Override
		public void onNetWorkError() {

		}

		@Override
		public void call(BaseResp param) {
			// Re-enables the button that vote disabled, then follows the same pattern as the
			// collect callback: the pre-click flag picks the "-1" or "+1" popup or failure toast.
			mPraiseLayout.setEnabled(true);
			if (param.isSuccess()) {
				changeVoteState();
				if (isVote) {
					if(windowFocus){
					PopTool.showPop(mContext, mPraiseLayout,
							R.color.blue_0799ea, "-1");
					}
				} else {
					if(windowFocus){
					PopTool.showPop(mContext, mPraiseLayout, R.color.red, "+1");
					}
				}
			} else {
				if (isVote)
					CommonUtils.showToast(mActivity,
							R.string.photo_myfav_cancelvote_fail,
							Toast.LENGTH_SHORT);
				else
					CommonUtils.showToast(mActivity,
							R.string.photo_myfav_vote_fail, Toast.LENGTH_SHORT);
			}
		}

	}

	class QueryCommentsCallBack implements HttpCallBack<BaseResp> {

		@Override
		public void progress(Object... values) {

		}

		@Override
		public void onNetWorkError() {

		}

		@Override
		public void call(BaseResp param) {
			// Hides the spinner shown on first load or by refresh, whether the query succeeded or
			// not.
			loadingBar.setVisibility(View.GONE);
			if (param.isSuccess()) {
				QueryCommentsResp rsp = (QueryCommentsResp) param.getObj();
				List<CommentEntity> list = rsp.getList();
				refreshComment(list);
			} else {
				// Rolls the page back so the next load asks for the same page again. For example,
				// if page 3 fails, currentPage returns to 2 and the next pull requests 3.
				currentPage--;
				CommonUtils.showToast(mActivity,
						R.string.photo_comment_load_fail, Toast.LENGTH_SHORT);
			}
			// Ends the pull indicator on both branches.
			mCommentPullListView.onRefreshComplete();
		}

	}

	private void loadComments() {
		// Incrementing before the query means a reset to 0 yields page 1.
		currentPage++;
		commentBo.queryComment(currentPage, guid);
	}

	private void vote(boolean isCancel) {
		// Stays disabled until VoteCallBack re-enables it, so repeated taps cannot send
		// overlapping requests.
		mPraiseLayout.setEnabled(false);
		if (isCancel) {
			PhotoApiService.getService(mContext).cancelVote(
					new VoteCallBack(), guid);
		} else {
			PhotoApiService.getService(mContext).vote(new VoteCallBack(), guid);
		}
	}

	private void changeVoteState() {
		// isVote is the state before the click: true means it was a cancel. The count is changed
		// first because the Bg methods read it from entity.
		if (isVote) {
			dingCut();
			dingCutBgNormal();
		} else {
			dingAdd();
			dingAddBgDown();
		}
	}

	/**
	 * 减赞
	 */
	private void dingCut() {
		entity.setVoteCount(entity.getVoteCount() - 1);
		entity.setVote(false);
	}

	/**
	 * 减赞背景恢复正常
	 */
	private void dingCutBgNormal() {
		mPraiseIcon.setImageResource(R.drawable.photo_praise_white);
		mPraiseCount.setTextColor(getResources().getColor(R.color.white));
		// Reads the count from entity, so it shows the new value only when called after dingCut or
		// dingAdd.
		mPraiseCount.setText("" + entity.getVoteCount());
	}

	/**
	 * 加赞
	 */
	private void dingAdd() {
		entity.setVoteCount(entity.getVoteCount() + 1);
		entity.setVote(true);
	}

	/**
	 * 加赞背景按下
	 */
	private void dingAddBgDown() {
		mPraiseIcon.setImageResource(R.drawable.photo_hot_praise_down);
		mPraiseCount.setTextColor(getResources().getColor(R.color.brown_c97f00));
		mPraiseCount.setText("" + entity.getVoteCount());
	}

	private void collect(boolean isCancel) {
		// Same locking as vote; here the guid is sent as a string.
		mCollectLayout.setEnabled(false);
		if (isCancel) {
			PhotoApiService.getService(mContext).cancelFav(
					new CollectCallBack(), guid + "");
		} else {
			PhotoApiService.getService(mContext).addFav(new CollectCallBack(),
					guid + "");
		}
	}

	private void changeCollectState() {
		// Mirrors changeVoteState: the pre-click flag chooses cut or add, and the count changes
		// before the repaint that displays it.
		if (isCollect) {
			collectCut();
			collectCutBgNormal();
		} else {
			collectAdd();
			collectAddBgDown();
		}
	}

	/**
	 * 减收藏
	 */
	private void collectCut() {
		entity.setCollectCount(entity.getCollectCount() - 1);
		entity.setCollect(false);
	}

	/**
	 * 减收藏背景恢复正常
	 */
	private void collectCutBgNormal() {
		mCollectIcon.setImageResource(R.drawable.photo_collect_white);
		mCollectCount.setTextColor(getResources().getColor(R.color.white));
		// Like dingCutBgNormal, shows whatever count entity holds at call time.
		mCollectCount.setText("" + entity.getCollectCount());
	}

	/**
	 * 加收藏
	 */
	private void collectAdd() {
		entity.setCollectCount(entity.getCollectCount() + 1);
		entity.setCollect(true);
	}

	/**
	 * 加收藏背景按下
	 */
	private void collectAddBgDown() {
		mCollectIcon.setImageResource(R.drawable.photo_hot_collect_down);
		mCollectCount.setTextColor(getResources().getColor(R.color.brown_c97f00));
		mCollectCount.setText("" + entity.getCollectCount());
	}

	private void refreshComment(List<CommentEntity> list) {
		if (list != null && list.size() > 0) {
			// A pending refresh clears the adapter first so the reloaded first page replaces the
			// old rows; the flag is reset so later pages are not cleared.
			if (isRefresh) {
				mCommentAdapter.clear();
				isRefresh = false;
			}
			mCommentAdapter.setData(list);
			mCommentAdapter.notifyDataSetChanged();
			mEmptyTip.setVisibility(View.GONE);
		} else {
			// An empty reply shows the empty tip only when nothing is loaded yet; otherwise it
			// shows a toast saying there are no more comments.
			if(mCommentAdapter.getCount() == 0){
				mEmptyTip.setVisibility(View.VISIBLE);
			} else {
				CommonUtils.showToast(mActivity, "没有更多评论了",
						Toast.LENGTH_SHORT);
			}
		}
	}

	private void refresh() {
		// Callers set isRefresh first so the reloaded page replaces the list.
		currentPage = 0;
		loadingBar.setVisibility(View.VISIBLE);
		loadComments();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a RESULT_OK from the comment publish screen, request 1, reloads the comments from
		// page 1.
		if (RESULT_OK == resultCode) {
			if (requestCode == 1) {
				isRefresh = true;
				refresh();
			}
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Stops later vote or collect callbacks from showing popups, then releases the loaded
		// image bitmap and detaches it from the view.
		windowFocus = false;
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
			bitmap = null; // 加速GC释放
		}
		mImage.setImageBitmap(null);
		System.gc();
	}

	@Override
	public void finish() {
		Intent intent = new Intent();
		// Returns the entity, whose vote and collect state may have changed here, so the caller
		// can update its own copy.
		intent.putExtra("key_shoot_entity", entity);
		setResult(RESULT_OK, intent);
		windowFocus = false;
		super.finish();
	}

}
