/*
 * Shows one photo passed in the intent as a serialized entity, with a header (author, date,
 * description, location, topic, vote and collect counts, image) placed above a paged comment list.
 * initData reads the entity, fills the header through initDetail, loads the first comment page,
 * reports a click and registers a CommentMgr observer that onDestroy removes again. Vote and
 * collect clicks disable their layout and send a CommonBo request; the callbacks flip the entity's
 * flag and count and repaint the icons. currentPage and isRefresh are shared by the refresh
 * button, pull-to-refresh, the publish result and QueryCommentsCallBack. A horizontal fling
 * finishes the activity, and finish hands the possibly changed entity back as the result.
 */
package cn.welravia.external.photo.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.DataSetObserver;
import android.graphics.Bitmap;
import android.text.SpannableString;
import android.view.GestureDetector;
import android.view.GestureDetector.OnGestureListener;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.welravia.external.photo.R;
import cn.welravia.external.photo.adapter.PhotoCommentAdapter;
import cn.welravia.external.photo.base.PhotoBaseActivity;
import cn.welravia.external.photo.bo.CommentBo;
import cn.welravia.external.photo.bo.CommonBo;
import cn.welravia.external.photo.datamgr.CommentMgr;
import cn.welravia.external.photo.datamgr.ParamMgr;
import cn.welravia.external.photo.entity.CommentEntity;
import cn.welravia.external.photo.entity.PhotoEntity;
import cn.welravia.external.photo.resp.CommentResp;
import cn.welravia.external.photo.tools.DetailImageLoader;
import cn.welravia.external.photo.tools.PhotoTools;
import cn.welravia.external.photo.tools.PopTool;
import cn.welravia.external.photo.widget.CustomPullToRefreshListView;
import cn.welravia.external.photo.widget.DetailImageView;
import cn.welravia.ui.tools.TopUtil;
import cn.welravia.widget.PullToRefreshBase.OnRefreshListener;
import cn.welravia.widget.PullToRefreshListView;
import cn.welravia.wisdom.http.BaseResp;
import cn.welravia.wisdom.http.HttpCallBack;
import cn.welravia.wisdom.tools.CommonUtils;
import cn.welravia.wisdom.tools.Log;
import cn.welravia.wisdom.tools.SharedPreferencesUtil;
import cn.welravia.wisdom.tools.StringUtil;

import java.util.List;

/**
 * 详情页面
 */
public class PhotoDetailActivity extends PhotoBaseActivity implements OnGestureListener {

	/**
	 * 当前页
	 */
	private int currentPage = 0;

	/**
	 * Receives every touch through dispatchTouchEvent; of the gestures, only onFling acts.
	 */
	private GestureDetector detector;

	/**
	 * 用户名
	 */
	private TextView mUsername;

	/**
	 * 发布日期
	 */
	private TextView mPubDate;

	/**
	 * 描述
	 */
	private TextView mContent;

	/**
	 * 评论数
	 */
	private TextView mCommentCount;

	/**
	 * 图片
	 */
	private DetailImageView mImage;

	/**
	 * 位置名称
	 */
	private TextView mLocation;

	/**
	 * 专题名称
	 */
	private TextView mSpecialTopic;

	/**
	 * 点赞布局
	 */
	private LinearLayout mPraiseLayout;

	/**
	 * 点赞图标
	 */
	private ImageView mPraiseIcon;

	/**
	 * 点赞数
	 */
	private TextView mPraiseCount;

	/**
	 * 收藏布局
	 */
	private LinearLayout mCollectLayout;

	/**
	 * 收藏图标
	 */
	private ImageView mCollectIcon;

	/**
	 * 收藏数
	 */
	private TextView mCollectCount;

	/**
	 * 评论
	 */
	private TextView mComment;

	/**
	 * 刷新
	 */
	private ImageView mRefreshBtn;

	/**
	 * Holds the comment pages loaded so far; it is cleared only when isRefresh is set and a
	 * non-empty page arrives.
	 */
	private PhotoCommentAdapter mCommentAdapter;

	private PullToRefreshListView mCommentPullListView;
	private ListView commentListView;
	/**
	 * Read from the intent extra "key_shoot_entity", then changed in place by vote, collect and
	 * comment-count updates, and returned to the caller in finish.
	 */
	private PhotoEntity entity;
	/**
	 * Added as the list header so the photo details scroll together with the comments.
	 */
	private View headerView;

	private TextView mEmptyTip;
	private String imageUrl;
	/**
	 * Photo id sent with every vote, collect, comment query and click report, and appended to the
	 * share url.
	 */
	private long guid = 0;
	/**
	 * Set by the refresh button and by a successful publish result so the next non-empty page
	 * replaces the list instead of adding to it; refreshComment resets it.
	 */
	private boolean isRefresh = false;

	/**
	 * Snapshot of entity.isVote taken at click time; VoteCallBack reads it to tell whether the
	 * request added or cancelled, because changeVoteState flips the entity but not this field.
	 */
	private boolean isVote = false;
	private boolean isCollect = false;
	/**
	 * 旋转动画
	 */
	private Animation refreshAnimation;
	/**
	 * 下载的loader
	 */
	private DetailImageLoader loader;

	/**
	 * 窗体是否有焦点
	 */
	private boolean windowFocus = true;

	/**
	 * 描述语
	 */
	private String content = "";

	/**
	 * Displayed description text plus the share url string, used both for the full-screen view and
	 * for sharing.
	 */
	private String shareContent = "";

	private Bitmap bitmap;

	/**
	 * Copied from the entity and sent with each comment query; it stays null when no entity was
	 * passed.
	 */
	private String cityCode;

	/**
	 * 照片是否符合分享要求
	 */
	private boolean isValid = false;

	/**
	 * 评论状态的监听器，onDestroy时注销
	 */
	private CommentCountState mCommentCountState = new CommentCountState();

	/**
	 * Initialize the components
	 */
	@Override
	protected void initComponents() {

		detector = new GestureDetector(mContext, this);

		// Inflated without a parent because the list view attaches it as a header below.
		headerView = LayoutInflater.from(mContext).inflate(R.layout.photo_detail_header, null);
		
		
		mUsername = (TextView) headerView.findViewById(R.id.detail_username);
		mPubDate = (TextView) headerView.findViewById(R.id.detail_date);

		mContent = (TextView) headerView.findViewById(R.id.detail_content);
		mCommentCount = (TextView) headerView.findViewById(R.id.comment_count);
		
		mImage = (DetailImageView) headerView.findViewById(R.id.detail_image);
		
		mImage.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showImageFullScreen();
			}
		});

		mLocation = (TextView) headerView.findViewById(R.id.detail_location);

		mSpecialTopic = (TextView) headerView.findViewById(R.id.detail_specialtopic);

		mPraiseLayout = (LinearLayout) headerView.findViewById(R.id.detail_praise_layout);
		mPraiseLayout.setOnClickListener(new OnPraiseCollect());
		mPraiseIcon = (ImageView) headerView.findViewById(R.id.detail_praise);
		mPraiseCount = (TextView) headerView.findViewById(R.id.detail_praise_count);

		mCollectLayout = (LinearLayout) headerView.findViewById(R.id.detail_collect_layout);
		mCollectLayout.setOnClickListener(new OnPraiseCollect());
		mCollectIcon = (ImageView) headerView.findViewById(R.id.detail_collect);
		mCollectCount = (TextView) headerView.findViewById(R.id.detail_collect_count);

		mComment = (TextView) headerView.findViewById(R.id.detail_comment_layout);
		mComment.setOnClickListener(new OnPublishListener());
		
		mEmptyTip = (TextView) headerView.findViewById(R.id.detail_comment_empty);
		// Kept hidden until a load or a comment removal leaves the adapter empty.
		mEmptyTip.setVisibility(View.GONE);
		
		mRefreshBtn = (ImageView) headerView.findViewById(R.id.comment_btn_refresh);
		mRefreshBtn.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				// Marks this as a reload so page one replaces the current comments rather than
				// being added to them.
				isRefresh = true;
				refresh();
			}
		});

		mCommentPullListView = (PullToRefreshListView) findViewById(R.id.detail_comment_list);

		CustomPullToRefreshListView.changePullListViewBottomStyle(mActivity, mCommentPullListView);

		mCommentPullListView.setOnRefreshListener(new OnRefreshListener() {

			@Override
			public void onRefresh() {
				// Pulling only loads the next page (loadComments increments currentPage) and
				// leaves isRefresh untouched, so the page is added to the list rather than
				// replacing it.
				loadComments(cityCode);
			}
		});

		commentListView = mCommentPullListView.getRefreshableView();
		// The header is added before setAdapter; older Android versions reject addHeaderView once
		// an adapter is set.
		commentListView.addHeaderView(headerView);
		mCommentAdapter = new PhotoCommentAdapter(mActivity);
		commentListView.setAdapter(mCommentAdapter);
		
		mReturn = findViewById(R.id.btn_return);

		if (null != mReturn) {
			// The cast assumes the parent is a LinearLayout; the width is fixed at 120 dp.
			LayoutParams params = (LayoutParams) mReturn.getLayoutParams();
			int width = CommonUtils.convertDipToPx(mContext, 120.0);
			params.width = width;
		}

		View mRightLayer = findViewById(R.id.top_right_layer);
		if (null != mRightLayer) {
			LayoutParams params = (LayoutParams) mRightLayer.getLayoutParams();
			int width = CommonUtils.convertDipToPx(mContext, 120.0);
			params.width = width;
		}

	}

	/**
	 * Opens the full-screen view only when the image loaded, the photo passed isPhotoValid and the
	 * bitmap is not the loader's failure image. isValid is tested first because loader is created
	 * only for valid photos.
	 */
	private void showImageFullScreen() {
		if(mImage.isSuccess && isValid){
			Bitmap bit = mImage.bitmap;
			if(bit != null && bit != loader.getLoadFailImage()){
				PhotoTools.showFullView(mActivity, entity, shareContent, true);
			}
		}
	}

	/**
	 * The argument is the current state: true means the photo is already voted, so the vote is
	 * cancelled. The layout stays disabled until VoteCallBack re-enables it, which blocks a second
	 * request while one is pending.
	 */
	private void vote(boolean isVote) {
		mPraiseLayout.setEnabled(false);
		if (isVote) {
			CommonBo.newInstance(mContext).cancelVote(new VoteCallBack(), guid);
		} else {
			CommonBo.newInstance(mContext).addVote(new VoteCallBack(), guid);
		}
	}

	private void collect(boolean isCollect) {
		mCollectLayout.setEnabled(false);
		if (isCollect) {
			CommonBo.newInstance(mContext).cancelCollect(new CollectCallBack(), guid);
		} else {
			CommonBo.newInstance(mContext).addCollect(new CollectCallBack(), guid);
		}
	}

	/**
	 * Uses the pre-click state to flip: a voted photo with count 6 becomes unvoted with 5 and a
	 * white icon; an unvoted one with 5 becomes voted with 6 and the pressed brown icon. The count
	 * must change before the repaint so the new number is drawn.
	 */
	private void changeVoteState() {
		if (this.isVote) {
			dingCut();
			dingCutBgNormal();
		} else {
			dingAdd();
			dingAddBgDown();
		}
	}

	/**
	 * Same flip as changeVoteState, applied to the collect flag, count and icon.
	 */
	private void changeCollectState() {
		if (this.isCollect) {
			collectCut();
			collectCutBgNormal();
		} else {
			collectAdd();
			collectAddBgDown();
		}
	}

	/**
	 * Changes only the entity; the matching repaint method shows the result.
	 */
	private void dingAdd() {
		this.entity.voteCount++;
		this.entity.isVote = true;
	}

	private void dingCut() {
		this.entity.voteCount--;
		this.entity.isVote = false;
	}

	private void dingAddBgDown() {
		mPraiseIcon.setImageResource(R.drawable.photo_hot_praise_down);
		mPraiseCount.setTextColor(getResources().getColor(R.color.brown_c97f00));
		mPraiseCount.setText("" + this.entity.voteCount);
	}

	private void dingCutBgNormal() {
		mPraiseIcon.setImageResource(R.drawable.photo_praise_white);
		mPraiseCount.setTextColor(getResources().getColor(R.color.white));
		mPraiseCount.setText("" + this.entity.voteCount);
	}

	private void collectAdd() {
		this.entity.collectCount++;
		this.entity.isCollect = true;
	}

	private void collectCut() {
		this.entity.collectCount--;
		this.entity.isCollect = false;
	}

	private void collectAddBgDown() {
		mCollectIcon.setImageResource(R.drawable.photo_hot_collect_down);
		mCollectCount.setTextColor(getResources().getColor(R.color.brown_c97f00));
		mCollectCount.setText("" + this.entity.collectCount);
	}

	private void collectCutBgNormal() {
		mCollectIcon.setImageResource(R.drawable.photo_collect_white);
		mCollectCount.setTextColor(getResources().getColor(R.color.white));
		mCollectCount.setText("" + this.entity.collectCount);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1 comes from OnPublishListener; after a comment is published the list
		// reloads from page one and replaces its contents.
		if (resultCode == RESULT_OK) {
			if (requestCode == 1) {
				isRefresh = true;
				refresh();
			}
		}
	}

	/**
	 * Resets the page to 0 so loadComments requests page 1.
	 */
	private void refresh(){
		currentPage = 0;
		mRefreshBtn.startAnimation(refreshAnimation);
		loadComments(cityCode);
	}

	private void initDetail(PhotoEntity entity) {
		if (entity != null) {
			String mobile = SharedPreferencesUtil.getValue(mContext, "k_mobile");
			// Shows "我" (me) when the mobile number stored in preferences equals the entity's
			// trueMobile; otherwise shows entity.mobile if it is non-empty, else leaves the
			// layout's default text.
			if (mobile != null && entity.mobile != null && mobile.equals(entity.trueMobile)) {
				mUsername.setText("我");
			} else {
				if (!StringUtil.isEmpty(entity.mobile)) {
					mUsername.setText(entity.mobile);
				}
			}

			mPubDate.setText(entity.pubDate);

			String locationName = entity.locationName;
			if (StringUtil.isEmpty(locationName)) {
				mLocation.setVisibility(View.GONE);
			} else {
				mLocation.setText(locationName);
			}

			if (entity.isVote) {
				dingAddBgDown();
			} else {
				dingCutBgNormal();
			}

			if (entity.isCollect) {
				collectAddBgDown();
			} else {
				collectCutBgNormal();
			}

			String subjectName = entity.subjectName;
			String desc = entity.desc;

			String descParam = getString(R.string.photo_detail_content_desc);
			String descTopicParam = getString(R.string.photo_detail_content_desc_topic);

			String title = entity.title;
			String seperator = "&";
			// An empty or literal "null" description becomes empty, and the separator is dropped
			// so the title is not followed by a stray "&".
			if (StringUtil.isEmpty(desc) || "null".equals(desc)) {
				desc = "";
				seperator = "";
			}

			// Without a topic the one-argument format is used and the topic label hidden; with a
			// topic the two-argument format also receives the topic name.
			if (StringUtil.isEmpty(subjectName) || "null".equals(subjectName)) {
				content = String.format(descParam, desc);
				mSpecialTopic.setVisibility(View.GONE);
			} else {
				content = String.format(descTopicParam, desc, subjectName);
				mSpecialTopic.setText(subjectName);
			}
			
			// With a title, PhotoTools.setTextStyle joins title, separator and content into styled
			// text; otherwise the plain formatted content is shown.
			if (StringUtil.isEmpty(title)) {
				mContent.setText(content);
			} else {
				SpannableString ss = PhotoTools.setTextStyle(title, seperator, content);
				mContent.setText(ss);
			}

			// Built from the text actually displayed, so a title, when present, is included in
			// what is shared.
			shareContent = mContent.getText().toString() + getString(R.string.photo_detail_share_url);

			mPraiseCount.setText(String.valueOf(entity.voteCount));

			mCollectCount.setText(String.valueOf(entity.collectCount));

			imageUrl = entity.link;

			mCommentCount.setText(String.valueOf(entity.commentCount));

			// 图片地址为空时显示加载失败图片
			if(StringUtil.isEmpty(imageUrl)){
				mImage.setImageResource(R.drawable.photo_image_fail);
			}
			
			isValid = isPhotoValid(entity);

			// The loader exists only in this branch, so code that uses loader checks isValid
			// first.
			if (isValid) {
				loader = new DetailImageLoader(mContext);

				loader.loadUrl(mImage, imageUrl);
			} else {
				// 显示不合格图片
				mImage.setImageResource(R.drawable.photo_verify_fail);
			}
		}
	}

	@Override
	protected void initData() {
		// The animation has to exist before the loadComments call below starts it on the refresh
		// button.
		refreshAnimation = AnimationUtils.loadAnimation(mContext, R.anim.keep_rotate);
		refreshAnimation.setDuration(1000);
		TopUtil.updateTitle(mActivity, R.id.top_title, R.string.photo_detail_return);
		TopUtil.updateRightTitle(mActivity, R.id.top_right_title, R.string.photo_top_share_title);
		TopUtil.setOnclickListener(mActivity, R.id.top_right_title, new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Sharing needs a valid photo, a finished load and a bitmap that is not the
				// failure image; a failure image gives a toast, and an unfinished load does
				// nothing.
				if (isValid) {
					if (mImage.isSuccess) {
						Bitmap bit = mImage.bitmap;
						if (bit != null && bit != loader.getLoadFailImage()) {
							String shareUrl = ParamMgr.getInstance().getPhotoShareUrl(mContext);
							// The guid is added as a new query parameter: a url with no "?" gets
							// "?guid=42", one that already has a query gets "&guid=42".
							if(shareUrl.contains("?")){
								shareUrl += "&guid=" + guid;
							}else{
								shareUrl += "?guid=" + guid;
							}
							
							PhotoTools.startSharePlatform(mActivity, shareContent, bit, shareUrl);
						}else{
							CommonUtils.showToast(mActivity, R.string.photo_top_share_tip, Toast.LENGTH_SHORT);
						}
					}
				}else{
					CommonUtils.showToast(mActivity, "对不起,该图片不符合分享要求", Toast.LENGTH_SHORT);
				}

			}
		});

		entity = (PhotoEntity) getIntent().getSerializableExtra("key_shoot_entity");
		if (entity != null) {
			cityCode = entity.cityCode;
		}
		
		guid = entity.guid;
		initDetail(entity);

		// First page: currentPage goes from 0 to 1 inside loadComments.
		loadComments(cityCode);

		// 增加点击量
		CommonBo.newInstance(mContext).clickCount(null, "" + entity.guid);

		// 注册于评论发表状态之后的观察者
		registerDataSetObserver();
	}

	/**
	 * 照片是否符合分享要求
	 * 
	 * @param entity
	 * @return
	 */
	private boolean isPhotoValid(PhotoEntity entity) {
		// Deleted photos are invalid; checked ones are valid; unchecked ones are valid unless the
		// audit flag is set.
		boolean isValid = false;
		if (entity.isDel) {
			isValid = false;
		} else {
			if (entity.isCheck) {
				isValid = true;
			} else {
				if(entity.isAudit){
					isValid = false;
				}else{
					isValid = true;
				}
			}
		}
		return isValid;
	}

	/**
	 * The page number is increased before the request is sent; QueryCommentsCallBack decreases it
	 * again on a failed response so the same page is asked for next time. With no network the pull
	 * indicator is closed and the page is left unchanged.
	 */
	private void loadComments(String cityCode){
		if (CommonUtils.isNetConnectionAvailable(mContext)) {
			mRefreshBtn.startAnimation(refreshAnimation);
			currentPage++;
			CommentBo.newInstance(mContext).queryComment(new QueryCommentsCallBack(), currentPage, guid, cityCode);
		} else {
			mCommentPullListView.onRefreshComplete();
			CommonUtils.showToast(mActivity, R.string.photo_network_error, Toast.LENGTH_SHORT);
		}
	}

	@Override
	public void finish() {
		// Returns the entity with RESULT_OK so the caller can pick up the changed vote, collect
		// and comment counts.
		Intent intent = new Intent();
		intent.putExtra("key_shoot_entity", entity);
		setResult(RESULT_OK, intent);

		// 标识窗体已经没有焦点
		windowFocus = false;

		super.finish();
	}

	/**
	 * 注册评论状态的监听器
	 */
	protected void registerDataSetObserver() {
		CommentMgr.getInstance().registerDataSetObserver(mCommentCountState);
	}

	@Override
	protected void onDestroy() {
		// Pairs with registerDataSetObserver in initData; it runs before super so no change notice
		// reaches a destroyed activity.
		CommentMgr.getInstance().unregisterDataSetObserver(mCommentCountState);
		super.onDestroy();
	}

	/**
	 * Called by CommentMgr when comment data changes; when isChange is true one comment is taken
	 * off the count, clamped at zero (1 becomes 0, 0 stays 0), and the empty tip is shown if no
	 * comments remain in the adapter.
	 */
	class CommentCountState extends DataSetObserver {

		/**
		 * 评论状态变化时评论数减一
		 */
		@Override
		public void onChanged() {
			Boolean isChange = CommentMgr.getInstance().isChange();
			if (isChange) {

				int commentCount = entity.commentCount - 1;
				if (commentCount < 0) {
					commentCount = 0;
				}

				if (mCommentAdapter.getCount() == 0) {
					mEmptyTip.setVisibility(View.VISIBLE);
				}

				mCommentCount.setText("" + commentCount);
				entity.commentCount = commentCount;

			}
		}
	}

	/**
	 * 评论回调
	 */
	class QueryCommentsCallBack implements HttpCallBack<BaseResp> {

		@Override
		public void call(BaseResp response) {

			// The spinner stops on every response, success or failure.
			mRefreshBtn.clearAnimation();

			try {

				mCommentPullListView.onRefreshComplete();

				if (response.isSuccess()) {
					CommentResp resp = (CommentResp) response.getObj();
					
					// The server's total count is stored in the entity; refreshComment displays it
					// only when the page has comments.
					int commentCount = resp.getCommentCount();

					entity.commentCount = commentCount;

					List<CommentEntity> list = resp.getList();
					refreshComment(list);

				} else {
					// The failed page is asked again by the next pull.
					currentPage--;
					CommonUtils.showToast(mActivity, R.string.photo_comment_load_fail, Toast.LENGTH_SHORT);
				}

			} catch (Exception e) {
				Log.e(e.getMessage(), e);
				CommonUtils.showToast(mActivity, R.string.photo_comment_load_fail, Toast.LENGTH_SHORT);
			}
		}

		@Override
		public void progress(Object... obj) {

		}

		@Override
		public void onNetWorkError() {

		}
	}

	/**
	 * A non-empty page clears the adapter first when isRefresh is set, then hands the list to the
	 * adapter and hides the empty tip. An empty page shows "0" and the empty tip when nothing is
	 * loaded yet, and otherwise only a "no more comments" toast; isRefresh stays set in that case.
	 */
	private void refreshComment(List<CommentEntity> list) {
		if (list != null && list.size() > 0) {
			
			if (isRefresh) {
				mCommentAdapter.clear();
				isRefresh = false;
			}
			
			mCommentCount.setText(String.valueOf(entity.commentCount));
			
			mCommentAdapter.setData(list);
			mCommentAdapter.notifyDataSetChanged();
			
			mEmptyTip.setVisibility(View.GONE);
		} else {
			if (mCommentAdapter.getCount() == 0) {
				mCommentCount.setText("0");
				mEmptyTip.setVisibility(View.VISIBLE);
			} else {
				CommonUtils.showToast(mActivity, "没有更多评论了", Toast.LENGTH_SHORT);
			}
		}

	}

	/**
	 * Get the Main Content View
	 * 
	 * @return Content View
	 */
	@Override
	protected int getMainContentViewId() {
		return R.layout.photo_detail;
	}

	/**
	 * Get Resouce Class
	 * 
	 * @return
	 */
	@Override
	protected Class<?> getResouceClass() {
		return null;
	}

	@Override
	public void onBackPressed() {
		// After the default back handling, pop animations are turned off and the bitmap, if one is
		// held, is recycled; System.gc only asks for a collection.
		super.onBackPressed();

		// 标识窗体已经没有焦点
		windowFocus = false;

		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
			bitmap = null;
		}
		mImage.setImageBitmap(null);
		System.gc();
	}

	/**
	 * 往左滑动
	 * 
	 * @param activity
	 */
	private void goToPreviousPageLeft(Activity activity) {
		finish();
		activity.getParent();
		activity.overridePendingTransition(R.anim.nothing, R.anim.push_left_out);

	}

	/**
	 * 往右滑动
	 * 
	 * @param activity
	 */
	private void goToPreviousPageRight(Activity activity) {
		// Same as goToPreviousPageLeft, but the page is pushed out to the right.
		finish();
		activity.getParent();
		activity.overridePendingTransition(R.anim.nothing, R.anim.push_right_out);
	}

	class OnPraiseCollect implements OnClickListener {

		@Override
		public void onClick(View v) {
			int clickedId = v.getId();

			if (clickedId == R.id.detail_praise_layout) {
				// Copies the current state before the request so the callback knows which way the
				// toggle went.
				PhotoDetailActivity.this.isVote = PhotoDetailActivity.this.entity.isVote;
				PhotoDetailActivity.this.vote(PhotoDetailActivity.this.isVote);

			} else if (clickedId == R.id.detail_collect_layout) {
				PhotoDetailActivity.this.isCollect = PhotoDetailActivity.this.entity.isCollect;
				PhotoDetailActivity.this.collect(PhotoDetailActivity.this.isCollect);
			}
		}
	}

	class VoteCallBack implements HttpCallBack<BaseResp> {

		@Override
		public void call(BaseResp response) {

			// Re-enabled on every response so the user can try again after a failure.
			mPraiseLayout.setEnabled(true);

			if (response.isSuccess()) {
				changeVoteState();

				// isVote true means a cancel succeeded, shown as a blue "-1"; otherwise a red
				// "+1". Both appear only while the window still counts as focused.
				if (isVote) {
					if (windowFocus) {
						PopTool.showPop(mContext, mPraiseLayout, R.color.blue_0799ea, "-1");
					}
				} else {
					if (windowFocus) {
						PopTool.showPop(mContext, mPraiseLayout, R.color.red, "+1");
					}
				}

			} else {
				// On failure the entity and icons are untouched; the toast names the action that
				// was attempted.
				if (isVote) {
					CommonUtils.showToast(mActivity, R.string.photo_myfav_cancelvote_fail, Toast.LENGTH_SHORT);
				} else {
					CommonUtils.showToast(mActivity, R.string.photo_myfav_vote_fail, Toast.LENGTH_SHORT);
				}
			}
		}

		@Override
		public void progress(Object... obj) {

		}

		@Override
		public void onNetWorkError() {

		}
	}

	class CollectCallBack implements HttpCallBack<BaseResp> {

		@Override
		public void call(BaseResp response) {

			mCollectLayout.setEnabled(true);

			if (response.isSuccess()) {
				changeCollectState();

				// Same meaning as in VoteCallBack: true means the collect was removed.
				if (isCollect) {
					if (windowFocus) {
						PopTool.showPop(mContext, mCollectLayout, R.color.blue_0799ea, "-1");
					}
				} else {
					if (windowFocus) {
						PopTool.showPop(mContext, mCollectLayout, R.color.red, "+1");
					}
				}

			} else {
				if (isCollect) {
					CommonUtils.showToast(mActivity, R.string.photo_myfav_cancelcollect_fail,
							Toast.LENGTH_SHORT);
				} else {
					CommonUtils.showToast(mActivity, R.string.photo_myfav_collect_fail, Toast.LENGTH_SHORT);
				}
			}

		}

		@Override
		public void progress(Object... obj) {

		}

		@Override
		public void onNetWorkError() {

		}
	}

	class OnPublishListener implements OnClickListener {

		@Override
		public void onClick(View v) {

			// Opens the comment editor for this photo; request code 1 is what onActivityResult
			// checks to reload the list.
			Intent intent = new Intent(mActivity, PhotoCommentPublishActivity.class);
			intent.putExtra("k_return_title", getString(R.string.photo_detail_return));
			intent.putExtra("k_guid", entity.guid);
			startActivityForResult(intent, 1);

		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Events that no view consumed are passed to the detector here as well.
		return detector.onTouchEvent(event);
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Every event is passed to the detector before normal dispatch, so a fling over the
		// comment list is still seen while the list scrolls.
		this.detector.onTouchEvent(ev);
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// Acts only when horizontal travel exceeds vertical travel and is over 120 px. A start at
		// x=400 ending at x=200 gives 200 > 120, a leftward swipe and the left exit animation; 200
		// to 400 gives -200 and the right one. The fling is always reported as handled.
		float xDistance = Math.abs(e1.getX() - e2.getX());
		float yDistance = Math.abs(e1.getY() - e2.getY());
		if (xDistance > yDistance) {
			if (e1.getX() - e2.getX() > 120.0F) {
				goToPreviousPageLeft(mActivity);
			} else if (e1.getX() - e2.getX() < -120.0F) {
				goToPreviousPageRight(mActivity);
			}
		}
		return true;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

}
