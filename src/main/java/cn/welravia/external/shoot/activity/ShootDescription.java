/*
 * Shows one photo entry passed in the "shoot_desc" extra: its image, author, date, text, click and
 * vote counts, and a short inline comment list. initData fills the views and, when the entry is
 * present, starts a comment query. The response comes back to call, which rebuilds a LinearLayout
 * of comment rows plus a footer. Voting and posting a comment each use their own task and
 * callback, so call only receives comment-list responses. The comment button and the footer both
 * open ShootComments for the same entry. The stored phone number in mMobile is required for voting
 * and is sent with each comment.
 */
package cn.welravia.external.shoot.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.welravia.base.BaseActivity;
import cn.welravia.config.Constants;
import cn.welravia.config.R;
import cn.welravia.external.shoot.common.UrlConfig;
import cn.welravia.external.shoot.entity.Comment;
import cn.welravia.external.shoot.entity.Shoot;
import cn.welravia.external.shoot.resp.QueryCommentResp;
import cn.welravia.external.shoot.resp.ShootResp;
import cn.welravia.external.shoot.task.AddCommentTask;
import cn.welravia.external.shoot.task.QueryCommentTask;
import cn.welravia.external.shoot.task.VoteTask;
import cn.welravia.http.BaseResp;
import cn.welravia.http.HttpCallBack;
import cn.welravia.tools.CommonUtils;
import cn.welravia.tools.ImageLoader;
import cn.welravia.tools.SharedPreferencesUtil;
import cn.welravia.tools.StringUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 
 * @类名: ShootDescription
 * @包名: cn.welravia.external.shoot.activity
 * @描述: 摄影详情页面
 */
public class ShootDescription extends BaseActivity implements
		View.OnClickListener, HttpCallBack<BaseResp> {
	private Button mCommentBtn;
	private Button mVoteBtn;
	private ImageView mDescImg;
	private TextView mAuthorTv;
	private TextView mDateTv;
	private TextView mDescTv;
	private Button mPublish;
	private EditText mCommentsEt;
	private TextView mClickCount;
	private String mMobile;
	private TextView mVoteNumTv;
	/**
	 * A LinearLayout rather than a ListView, so updateListView adds and removes the rows by hand.
	 */
	private LinearLayout mListView;
	/**
	 * Replaced with a new instance on every rebuild. onClick compares against this reference, so
	 * only the current footer triggers navigation.
	 */
	private LinearLayout mFootView;
	private List<Comment> mCommentsData = new ArrayList<Comment>();
	private Context mContext;
	private Shoot shoot;
	/**
	 * Never changed in this class, so the comment query always asks for the first 10 comments.
	 */
	private int curPage = 1;// 当前第几页

	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {

		// Views are matched by id, except the footer, which is matched by reference against
		// mFootView.
		if (v.getId() == R.id.shoot_save) {// 投票方法
			vote();
		} else if (v.getId() == R.id.publish) {// 发表评论
			publish();
		} else if (v.getId() == R.id.shoot_comments) {// 跳到评论列表
			goComments();
		} else if (v == mFootView) {// 评论更多

			goComments();
		}

	}

	private void goComments() {
		Intent intent = new Intent(this, ShootComments.class);
		Bundle b = new Bundle();
		b.putSerializable("shoot", shoot);
		intent.putExtras(b);
		startActivity(intent);
	}

	private void vote() {

		// mMobile comes from preferences in initData. With no stored number the user gets a
		// message and no vote request is sent.
		if (StringUtil.isEmpty(mMobile)) {
			Toast.makeText(this, R.string.shoot_mobile_null, Toast.LENGTH_SHORT)
					.show();
		} else {
			// 投票
			VoteTask task = new VoteTask(new VoteCallBack());

			task.setParams(UrlConfig.URL_SHOOT_VOTE, mMobile, shoot.getGuid());

			task.execute();
		}

	}

	// 发表评论
	private void publish() {
		// An empty comment is not sent; the field shakes and shows an error instead.
		if (StringUtil.isEmpty(mCommentsEt.getText().toString())) {
			Animation shake = AnimationUtils.loadAnimation(mContext,
					R.anim.shoot_shake);// 加载动画资源文件
			CommonUtils.showErrorByEditText(mCommentsEt, "请填写评论信息!", shake);
		} else {

			// 提交
			AddCommentTask task = new AddCommentTask(new PublishComments());

			// Sends the entry guid, the stored phone number, the comment text and the city code
			// read from preferences at send time. Unlike vote, the phone number is not checked
			// here.
			task.setParams(UrlConfig.URL_SHOOT_ADD_COMMENT, shoot.getGuid(),
					mMobile, mCommentsEt.getText().toString(),
					SharedPreferencesUtil.getValue(mContext,
							"k_local_city_code"));

			task.execute();

		}

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see cn.welravia.http.HttpCallBack#call(cn.welravia.http.BaseResp)
	 */
	@Override
	public void call(BaseResp response) {
		// Only comment queries use this callback, so the cast holds. A failed response leaves the
		// comments already shown unchanged.
		QueryCommentResp resp = (QueryCommentResp) response;
		if (resp.isSuccess()) {
			mCommentsData.clear();

			mCommentsData.addAll(resp.getList());
			updateListView();
		}

	}

	private void getShootComments() {

		// Requests page 1 with a size of 10 times curPage; with curPage at 1 that is 10 comments.
		QueryCommentTask task = new QueryCommentTask(this);
		// 每页10条
		task.setParams(UrlConfig.URL_SHOOT_COMMENT, 1, 10
				* curPage, shoot.getGuid());
		task.execute();

	}

	private void updateListView() {

		// With no comments the heading is hidden and the empty message is shown. The rows and
		// footer are not rebuilt in that case.
		if (mCommentsData == null || mCommentsData.size() == 0) {
			findViewById(R.id.commentstv).setVisibility(View.GONE);
			TextView mNoDataTv = (TextView) findViewById(R.id.shoot_comments_not_data);
			mNoDataTv.setVisibility(View.VISIBLE);
			return;
		} else {
			findViewById(R.id.commentstv).setVisibility(View.VISIBLE);
			TextView mNoDataTv = (TextView) findViewById(R.id.shoot_comments_not_data);
			mNoDataTv.setVisibility(View.GONE);
		}

		// 移除所有的评论listview
		mListView.removeAllViews();
		// Each response rebuilds every row. The footer from the previous rebuild is removed along
		// with the old rows, so exactly one new footer is appended after them.
		for (Comment comment : mCommentsData) {
			View view = getView(comment, mListView);
			mListView.addView(view);
		}

		// Inflated with no parent so it can be added last, after the rows. Its progress bar is
		// hidden because this footer only navigates to the full list.
		mFootView = (LinearLayout) LayoutInflater.from(this).inflate(
				R.layout.shoot_listview_footer, null);

		ProgressBar pb = (ProgressBar) mFootView
				.findViewById(R.id.addmore_progressbar);
		pb.setVisibility(View.GONE);

		TextView footTv = (TextView) mFootView.findViewById(R.id.footer_text);
		footTv.setText("查看更多评论");
		// The activity handles the click; onClick recognises the footer through the mFootView
		// reference assigned above.
		mFootView.setOnClickListener(this);
		mListView.addView(mFootView);

	}

	public View getView(Comment comment, ViewGroup parent) {

		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated against parent to pick up its layout params but not attached, so the caller
		// adds it.
		View view = inflater.inflate(R.layout.shoot_comments_listview_item,
				parent, false);

		// A null comment yields a null view rather than an empty row.
		if (comment == null) {
			view = null;
		} else {

			TextView mobile = (TextView) view
					.findViewById(R.id.shoot_comments_mobile);
			mobile.setText(comment.getMobile());

			TextView puDate = (TextView) view
					.findViewById(R.id.shoot_comments_pubdate);
			puDate.setText(comment.getCreateTime());

			TextView content = (TextView) view
					.findViewById(R.id.shoot_comments_content);
			content.setText(comment.getContent());
		}

		return view;
	}

	/**
	 * 
	 * @类名: ShootDescription
	 * @包名: cn.welravia.external.shoot.activity
	 * @描述: 评论结果
	 */
	class PublishComments implements HttpCallBack<BaseResp> {

		@Override
		public void call(BaseResp response) {
			// Comments are reviewed before they are published. On success the input is cleared and
			// the keyboard hidden, but the comment list is not fetched again.
			ShootResp resp = (ShootResp) response;
			if (resp.isSuccess()) {
				Toast.makeText(mContext, "评论成功！系统审核后发布！", Toast.LENGTH_SHORT)
						.show();
				// 清空评论信息
				CommonUtils.hideKeyboard(ShootDescription.this);
				mCommentsEt.setText("");
			} else {
				Toast.makeText(mContext, "评论失败！请稍后重试！", Toast.LENGTH_SHORT)
						.show();
			}
		}

	}

	/**
	 * 
	 * @类名: ShootDescription
	 * @包名: cn.welravia.external.shoot.activity
	 * @描述: 投票结果
	 */
	class VoteCallBack implements HttpCallBack<BaseResp> {

		/*
		 * (non-Javadoc)
		 * 
		 * @see cn.welravia.http.HttpCallBack#call(cn.welravia.http.BaseResp)
		 */
		@Override
		public void call(BaseResp response) {
			// Both branches show the server's desc text, so the message the user sees comes
			// entirely from the response.
			ShootResp resp = (ShootResp) response;
			if (resp.isSuccess()) {
				Toast.makeText(mContext, resp.getDesc(), Toast.LENGTH_SHORT)
						.show();

			} else {
				Toast.makeText(mContext, resp.getDesc(), Toast.LENGTH_SHORT)
						.show();
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see cn.welravia.base.BaseActivity#initComponents()
	 */
	@Override
	protected void initComponents() {
		mCommentBtn = (Button) findViewById(R.id.shoot_comments);
		mVoteBtn = (Button) findViewById(R.id.shoot_save);
		mDescImg = (ImageView) findViewById(R.id.shootdescription_pic);
		mAuthorTv = (TextView) findViewById(R.id.sootdescription_author);
		mDateTv = (TextView) findViewById(R.id.sootdescription_date);
		mDescTv = (TextView) findViewById(R.id.shootdescription_des);
		mClickCount = (TextView) findViewById(R.id.shoot_click_count);
		mCommentsEt = (EditText) findViewById(R.id.comments_edit);
		mPublish = (Button) findViewById(R.id.publish);
		mVoteNumTv = (TextView) findViewById(R.id.vote_num);
		mListView = (LinearLayout) findViewById(R.id.shoot_comments_list);
		mCommentBtn.setOnClickListener(this);
		mVoteBtn.setOnClickListener(this);
		mPublish.setOnClickListener(this);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see cn.welravia.base.BaseActivity#initData()
	 */
	@Override
	protected void initData() {

		mContext = getApplicationContext();

		// Set by the list screens from the tapped adapter item. A missing entry leaves the views
		// empty and skips the comment query, while a missing extras bundle throws.
		shoot = (Shoot) getIntent().getExtras().getSerializable("shoot_desc");
		if (shoot != null) {
			// 拼接url
			String imgUrl = Constants.UrlConfig.GET_IMAGE_ROOT_URL(mContext)
					+ shoot.getLink();
			// The image URL is the configured root followed by the entry's link path, and
			// ImageLoader handles the loading into mDescImg.
			ImageLoader.loadBitmap(imgUrl, mDescImg);

			mAuthorTv.setText(shoot.getMobile());
			mDateTv.setText(shoot.getPubDate());
			mDescTv.setText(shoot.getDesc());
			String clickcount;
			// An empty click count is shown as 0 through the same format string, so the label
			// never shows a blank count.
			if (!StringUtil.isEmpty(shoot.getClickCount())) {
				clickcount = getString(R.string.shoot_click_count,
						shoot.getClickCount());
			} else {
				clickcount = getString(R.string.shoot_click_count, 0);
			}
			mClickCount.setText(clickcount);
			mVoteNumTv.setText(shoot.getVoteCount());

			// Comments are requested only after the views are filled, and only for a present
			// entry, because the query needs its guid.
			getShootComments();
		}

		// Read last, after the query starts. It is used only later, by vote and publish, which run
		// on user clicks.
		mMobile = SharedPreferencesUtil.getValue(mContext,
				"k_phone_number");

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see cn.welravia.base.BaseActivity#getMainContentViewId()
	 */
	@Override
	protected int getMainContentViewId() {

		return R.layout.shoot_description;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see cn.welravia.base.BaseActivity#getResouceClass()
	 */
	@Override
	protected Class<?> getResouceClass() {

		return null;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see cn.welravia.base.BaseActivity#setCustomTitleTop()
	 */
	@Override
	protected void setCustomTitleTop() {
	}

}
