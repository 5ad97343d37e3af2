/*
 * Shows the details of one shared picture and its comments. initData reads a ShootElements from
 * the launching intent and fills the author, date, click-count and description views. It then
 * requests the first five comments, shows a loading toast and fetches the picture on a worker
 * thread. The bitmap comes back through mHandler, which clears the toast and enables saving. Each
 * comment page comes back through ShootCommentCallBack, which hands mCommentsReq to showData using
 * the mode kept in mQueryType. Publishing checks login and text length, sends through
 * SendCommentsBo and, on success, reloads the first page in refresh mode.
 */
package cn.welravia.external.nd.shoot.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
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
import cn.welravia.external.nd.shoot.bo.LoginBroadCastBo;
import cn.welravia.external.nd.shoot.bo.QueryCommentsBo;
import cn.welravia.external.nd.shoot.bo.SendCommentsBo;
import cn.welravia.external.nd.shoot.common.ShootConstants;
import cn.welravia.external.nd.shoot.entity.Comment;
import cn.welravia.external.nd.shoot.entity.ShootElements;
import cn.welravia.external.nd.shoot.resp.QueryCommentResp;
import cn.welravia.external.nd.shoot.resp.SendCommentResp;
import cn.welravia.external.nd.shoot.utils.CustomToastWithMsg;
import cn.welravia.external.nd.shoot.utils.HandleEmotionString;
import cn.welravia.http.HttpCallBack;
import cn.welravia.tools.CommonUtils;
import cn.welravia.tools.MD5;
import cn.welravia.tools.SdCardTool;
import cn.welravia.tools.SharedPreferencesUtil;
import cn.welravia.tools.StringUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.List;

/**
 * 
 * Description:图纸详情
 */
public class ShootDescription extends BaseActivity implements View.OnClickListener {
	public static final String TAG = "ShootDescriptiion";
	/**
	 * 图标
	 */
	private ImageView mImageView;
	/**
	 * 描述
	 */
	private TextView mDesc;
	/**
	 * 作者
	 */
	private TextView mAuthorView;
	/**
	 * 发布时间
	 */
	private TextView mPubDateView;
	/**
	 * 上下文对象
	 */
	private Context mContext;
	/**
	 * 评论
	 */
	private Button mComments;
	/**
	 * 发布
	 */
	private Button mPublish;
	/**
	 * 保存
	 */
	private Button mSaveBtn;
	/**
	 * 点击率
	 */
	private TextView mClickCount;
	/**
	 * PubDate
	 */
	private String mPubDate;
	/**
	 * 描述信息
	 */
	private String mDescText;
	/**
	 * 图标地址
	 */
	private String mPicUrl;
	/**
	 * GUID
	 */
	private long mGuid;
	/**
	 * 手机
	 */
	private String mMobile;
	/**
	 * 图片加载完成
	 */
	public static final int MSG_SHOW_IMAGE = 21011;
	/**
	 * 评论输入框
	 */
	private EditText mEditView;
	/**
	 * handler
	 */
	private Handler mHandler = new Handler() {

		// Runs on the thread that created the activity, so the worker thread in loadImage posts
		// its bitmap here and the views are touched only on this thread. The loading toast is
		// dismissed before the result is checked, whether or not the load worked.
		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case MSG_SHOW_IMAGE:
				if (mLoadToast != null) {
					mLoadToast.dismiss();
					mLoadToast = null;
				}

				// A null bitmap means the loader returned nothing: the picture stays empty, a
				// failure toast is shown and the save button stays disabled.
				Bitmap bmp = (Bitmap) msg.obj;

				if (null != mImageView && bmp != null) {
					mImageView.setImageBitmap((Bitmap) msg.obj);
					// Saving is enabled only once a bitmap is on screen; initData disables the
					// button first.
					mSaveBtn.setEnabled(true);
				} else {
					Toast.makeText(mContext,
							getString(R.string.nd_shoot_picture_loading_failed),
							Toast.LENGTH_LONG).show();
				}
				break;

			default:
				break;
			}
		}
	};
	/**
	 * cityCode
	 */
	private String cityCode;

	/**
	 * ProgressDialog
	 */
	private ProgressDialog mProgressDialog;

	/**
	 * typePageComment
	 */
	public static final String TYPE_PAGE_COMMENT = "0";
	/**
	 * typeFullComment
	 */
	public static final String TYPE_FULL_COMMENT = "1";
	/**
	 * TYPE_SHOW_COMMENT
	 */
	public static final int TYPE_SHOW_COMMENT = 21;
	/**
	 * TYPE_MORE_COMMENT
	 */
	public static final int TYPE_MORE_COMMENT = 22;
	/**
	 * TYPE_REFRESH_COMMENT
	 */
	public static final int TYPE_REFRESH_COMMENT = 23;

	/**
	 * 加载评论
	 * 
	 * @param mBtnFlag
	 * @param currentPage
	 * @param len
	 */
	public void loadComments(int currentPage, int len, int mBtnFlag) {
		// A fresh QueryCommentsBo with its own callback is built for each request.
		// TYPE_PAGE_COMMENT asks for one page, with currentPage and len passed as given; for
		// example, (0, 5) asks for the first five comments.
		this.mShootCommentBo = new QueryCommentsBo(this,
				new ShootCommentCallBack());
		mShootCommentBo.getComments(Constants.UrlConfig.URL_SNAPSHOOT_COMMENT,
				mGuid, currentPage, len, TYPE_PAGE_COMMENT, cityCode);
		// The flag is kept in mQueryType so that ShootCommentCallBack can tell showData whether to
		// append or replace when the response arrives.
		this.mQueryType = mBtnFlag;
	}

	/**
	 * 
	 * Description:#sendComments 发送评论
	 * 
	 * @param mobile
	 * @param content
	 * @param shootId
	 * @param cityCode
	 */

	public void sendComments(String mobile, String content, long shootId,
			String cityCode) {
		// Each send builds its own SendCommentsBo, and the result is handled by
		// SendCommentCallback.
		this.mSendCommentBo = new SendCommentsBo(this,
				new SendCommentCallback());
		mSendCommentBo.sendComments(mobile, content, shootId, cityCode);
	}

	/**
	 * 
	 * 
	 * Description:#showData 显示数据
	 * 
	 * @param mBtnFlag
	 */
	public void showData(int mBtnFlag) {
		// Only TYPE_SHOW_COMMENT and TYPE_REFRESH_COMMENT change the list. Any other flag, such as
		// TYPE_MORE_COMMENT, only resets the footer.
		List<Comment> mCommentsTmp = mCommentsReq;
		switch (mBtnFlag) {
		case TYPE_SHOW_COMMENT:

			// When comments are already shown, the new page is appended to mCommentsData. When
			// none are shown, the page becomes the list and the view is rebuilt.
			if (null != mCommentsData && mCommentsData.size() > 0) {
				mCommentsData.addAll(mCommentsTmp);
			} else {
				mCommentsData = mCommentsTmp;
				updateListView();
			}
			break;

		// Refresh discards what was shown and rebuilds the view from the latest response, as
		// happens after a successful send.
		case TYPE_REFRESH_COMMENT:
			mCommentsData = mCommentsReq;
			updateListView();
			break;

		default:
			break;
		}
		// Runs for every flag, so the footer's spinner is hidden and its text reset once a
		// response is handled.
		hideFootViewProgress();
	}

	/**
	 * 显示进度条
	 */
	public void showProgress() {
		// An existing dialog is reused; after hideProgress has cleared the field, a new one is
		// created.
		if (mProgressDialog == null) {
			mProgressDialog = new ProgressDialog(this);
		}
		mProgressDialog.setMessage(getString(R.string.nd_shoot_sending));
		mProgressDialog.show();
	}

	/**
	 * 隐藏进度条
	 */
	public void hideProgress() {
		// Clearing the field lets showProgress build a new dialog next time. With no dialog, the
		// call does nothing.
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
			mProgressDialog = null;
		}
	}

	/**
	 * 隐藏footView进度条
	 */
	public void hideFootViewProgress() {
		// mFootView stays null until updateListView has built it, so this does nothing before
		// comments are first shown.
		if (null != mFootView) {
			ProgressBar pb = (ProgressBar) mFootView
					.findViewById(R.id.addmore_progressbar);
			pb.setVisibility(View.GONE);
			TextView moreView = (TextView) mFootView
					.findViewById(R.id.footer_text);
			moreView.setText(getString(R.string.nd_shoot_loading_more));
		}
	};

	/**
	 * 查看评论列表
	 */
	private void goComments() {
		// The full comment list opens in ShootComments, keyed by this picture's guid.
		Intent i = new Intent(this, ShootComments.class);
		i.putExtra("guid", mGuid);
		startActivity(i);
	}

	/**
	 * 显示图片
	 */
	public void showPicture(File picFile) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		Uri uri = Uri.fromFile(picFile);
		String type = "image/*";
		intent.setDataAndType(uri, type);
		startActivityForResult(intent, 100);
	}

	/**
	 * 本次请求返回的评论
	 */
	private List<Comment> mCommentsReq;
	/**
	 * 已显示的评论
	 */
	private List<Comment> mCommentsData;
	/**
	 * listview
	 */
	private LinearLayout mListView;

	/**
	 * 更新评论列表
	 */
	private void updateListView() {
		// With no comments, the empty-state text is shown and the comment header hidden, while the
		// rows and footer are left as they were.
		if (mCommentsData == null || mCommentsData.size() == 0) {
			Log.w(TAG, "Comment data is null!");
			((TextView) findViewById(R.id.shoot_comments_not_data))
					.setVisibility(View.VISIBLE);
			findViewById(R.id.commentstv).setVisibility(View.GONE);
			return;
		}
		findViewById(R.id.commentstv).setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.shoot_comments_not_data))
				.setVisibility(View.GONE);

		// The list is a plain LinearLayout, so every rebuild removes all rows, including the old
		// footer, and inflates one row per comment.
		mListView.removeAllViews();

		for (Comment comment : mCommentsData) {
			View view = getView(comment, mListView);
			mListView.addView(view);
		}

		// A new footer is inflated on each rebuild, added after the rows and wired to onClick.
		// mFootView then points at this footer, which hideFootViewProgress updates.
		mFootView = (LinearLayout) LayoutInflater.from(this).inflate(
				R.layout.nd_shoot_listview_footer, null);
		ProgressBar pb = (ProgressBar) mFootView
				.findViewById(R.id.addmore_progressbar);
		pb.setVisibility(View.GONE);
		TextView moreView = (TextView) mFootView.findViewById(R.id.footer_text);
		moreView.setText("查看更多评论");
		mFootView.setOnClickListener(this);
		mListView.addView(mFootView);

	}

	/**
	 * One listener serves the publish button, the picture and the comments button, dispatched by
	 * view id.
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.publish) {
			publishComments();
		} else if (v.getId() == R.id.shootdescription_pic) {

			// The picture opens from the image loader's cached file for mPicUrl. If the loader has
			// no file, a "file not exist" toast is shown instead.
			File imgFile = cn.welravia.external.nd.shoot.common.Constants
					.getImageLoader().getFileByUrl(mPicUrl);
			if (imgFile == null) {
				Toast.makeText(mContext,
						getString(R.string.nd_shoot_file_not_exist),
						Toast.LENGTH_SHORT).show();
			} else {
				showPicture(imgFile);
			}
		} else if (v.getId() == R.id.shoot_comments) {
			goComments();
		}

	}

	/**
	 * 生成一条评论的视图
	 */
	public View getView(final Comment comment, ViewGroup parent) {

		// 获取listView中的每一项，以便的更新该项中的相关数据
		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View convertView = inflater.inflate(
				R.layout.nd_shoot_desc_listview_item, parent, false);
		// For a null comment the inflated row is discarded and null is returned.
		if (null == comment) {
			convertView = null;
		} else {
			TextView author = (TextView) convertView
					.findViewById(R.id.shoot_comments_mobile);
			// Phone-number authors are masked. For 13812345678, substring(0, 4) gives 1381 and
			// substring(8, 11) gives 678, so the row shows [1381****678]. Other authors are shown
			// unchanged.
			if (StringUtil.isMobile(comment.getAuth())) {
				author.setText("["
						+ comment.getAuth().substring(0, 4)
						+ "****"
						+ comment.getAuth().substring(8, 11) + "]");
			} else {
				author.setText(comment.getAuth());
			}

			TextView pubDate = (TextView) convertView
					.findViewById(R.id.shoot_comments_pubdate);
			// The last three characters of the date are dropped, so a 19-character value is shown
			// as 16 characters.
			pubDate.setText(comment.getPubDate().substring(0,
					comment.getPubDate().length() - 3));

			TextView desc = (TextView) convertView
					.findViewById(R.id.shoot_comments_content);
			desc.setText(comment.getContent());
		}

		return convertView;

	}

	@Override
	protected void onStop() {
		// The loading toast is dismissed when the activity stops, so it does not stay up after the
		// page has left the screen.
		if (mLoadToast != null) {
			mLoadToast.dismiss();
			mLoadToast = null;
		}
		super.onStop();
	}

	/**
	 * Reports whether the picture was already saved, using the same path that writeFileToStorage
	 * builds: external storage + SNAPSHOT_IMAGE_URL + MD5 of the url + ".jpg". A null url counts
	 * as not saved.
	 */
	private boolean fileIsExist(String url) {
		boolean fileExist = false;
		if (null != url) {
			String fileName = MD5.getMD5Str(url);
			File file = new File(Environment.getExternalStorageDirectory()
					+ ShootConstants.SNAPSHOT_IMAGE_URL + fileName + ".jpg");
			if (file != null && file.exists()) {
				fileExist = true;
			}
		}
		return fileExist;
	}

	/**
	 * Writes the bitmap as a JPEG at quality 100 to that MD5-named path and returns the file. It
	 * returns null for a null bitmap or a file that cannot be opened, which the save button
	 * reports as a failure.
	 */
	private File writeFileToStorage(Bitmap bm, String pictureUrl) {
		File file = null;
		if (bm == null) {
			file = null;
		} else {
			String fileName = MD5.getMD5Str(pictureUrl);
			file = new File(Environment.getExternalStorageDirectory()
					+ ShootConstants.SNAPSHOT_IMAGE_URL + fileName + ".jpg");
			FileOutputStream fos;
			try {
				fos = new FileOutputStream(file);
				bm.compress(Bitmap.CompressFormat.JPEG, 100, fos);

			} catch (FileNotFoundException e) {
				e.printStackTrace();
				file = null;
			}

		}
		return file;
	}

	/**
	 * 
	 * Description:#publishComments 发布评论
	 */

	public void publishComments() {
		// The keyboard is hidden first, before any error shake or send.
		CommonUtils.hideKeyboard(this);

		Animation shakeAnim = AnimationUtils.loadAnimation(mContext,
				R.anim.nd_shoot_shake);
		String mobile = SharedPreferencesUtil.getValue(mContext,
				"k_phone_number");

		String comentsStr = mEditView.getText().toString().trim();

		// A missing phone number triggers the login broadcast, and nothing is sent.
		if (StringUtil.isEmpty(mobile)) {
			LoginBroadCastBo.LoginBroadCast(mContext);
			return;
		}

		// Text that is empty after trimming shakes the edit box with an error, and nothing is
		// sent.
		if (StringUtil.isEmpty(comentsStr)) {
			CommonUtils.showErrorByEditText(mEditView, "请填写评论信息!",
					shakeAnim);
			return;
		}

		// The limit counts chars of the trimmed text: 200 is accepted and 201 is rejected.
		if (comentsStr.length() > 200) {
			CommonUtils.showErrorByEditText(mEditView, "输入字数不超过200个字符",
					shakeAnim);
			return;
		}

		sendComments(mobile, comentsStr, mGuid, cityCode);

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back returns RESULT_OK to the caller and finishes before the default key handling
			// runs.
			setResult(RESULT_OK);
			this.finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void initComponents() {
		mClickCount = (TextView) findViewById(R.id.shoot_click_count);
		mEditView = (EditText) findViewById(R.id.comments_edit);
		mPublish = (Button) findViewById(R.id.publish);
		mPublish.setOnClickListener(this);
		mAuthorView = (TextView) findViewById(R.id.sootdescription_author);
		mPubDateView = (TextView) findViewById(R.id.sootdescription_date);
		mImageView = (ImageView) findViewById(R.id.shootdescription_pic);
		mImageView.setOnClickListener(this);
		mDesc = (TextView) findViewById(R.id.shootdescription_des);
		mComments = (Button) findViewById(R.id.shoot_comments);
		mSaveBtn = (Button) findViewById(R.id.shoot_save);
	}

	@Override
	protected void initData() {
		// The application context is used for toasts, preferences, the row inflater and the image
		// loader.
		mContext = getApplicationContext();
		cityCode = SharedPreferencesUtil.getValue(mContext,
				"k_local_city_code");
		Intent intent = getIntent();
		// The activity expects a ShootElements extra named "shootElements", and its fields fill
		// every detail view.
		ShootElements mShootElements = (ShootElements) intent
				.getSerializableExtra("shootElements");
		mPicUrl = mShootElements.getLink();
		mDescText = mShootElements.getDescription();
		mGuid = mShootElements.getGuid();
		mMobile = mShootElements.getAuthor();
		mPubDate = mShootElements.getPubDate();
		String clickcount;

		// A missing click count is shown as 0 through the same format string.
		if (!StringUtil.isEmpty(mShootElements.getClickCount())) {
			clickcount = getString(R.string.nd_shoot_click_count,
					mShootElements.getClickCount());
		} else {
			clickcount = getString(R.string.nd_shoot_click_count, 0);
		}
		mClickCount.setText(clickcount);

		String author = "";
		// Authors of 11 or more characters are masked: 13812345678 becomes 138 + **** + 5678 =
		// 138****5678. Shorter or null authors show an empty name.
		if (null != mMobile && mMobile.length() >= 11) {
			author = mMobile.substring(0, 3) + "****" + mMobile.substring(7);
		}
		mAuthorView.setText(author);

		// Dates longer than 5 characters lose their last three characters, as in getView.
		if (null != mPubDate && mPubDate.length() > 5) {
			mPubDateView.setText(mPubDate.substring(0, mPubDate.length() - 3));
		}

		mDesc.setText(HandleEmotionString.getCustomizedSpannedString(mContext,
				mDescText));

		mComments.setOnClickListener(this);

		mSaveBtn.setEnabled(false);
		mSaveBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// Without an SD card, only a prompt is shown.
				if (!SdCardTool.exists()) {
					Toast.makeText(ShootDescription.this,
							getString(R.string.nd_shoot_please_insert_sdcard),
							Toast.LENGTH_LONG).show();
				} else {
					Bitmap bm = cn.welravia.external.nd.shoot.common.Constants
							.getImageLoader().getBitmap(mPicUrl);

					// An already saved file is not rewritten; instead the user is told it was
					// saved before.
					if (fileIsExist(mPicUrl)) {
						Toast.makeText(ShootDescription.this,
								getString(R.string.nd_shoot_file_have_saved),
								Toast.LENGTH_LONG).show();
					} else {
						File file = writeFileToStorage(bm, mPicUrl);
						if (file != null) {
							Toast.makeText(
									ShootDescription.this,
									getString(R.string.nd_shoot_save_to)
											+ file.getAbsolutePath(),
									Toast.LENGTH_LONG).show();
						} else {
							Toast.makeText(
									ShootDescription.this,
									getString(R.string.nd_shoot_save_picture_failed),
									Toast.LENGTH_LONG).show();
						}
					}
				}
			}
		});

		mListView = (LinearLayout) findViewById(R.id.shoot_comments_list);

		// Asks for page 0 with 5 comments in show mode, so the first response becomes the
		// displayed list.
		loadComments(0, 5, TYPE_SHOW_COMMENT);
		showToast();
		// The toast is shown before the worker starts, and mHandler dismisses it when the result
		// arrives.
		loadImage();

	}

	/**
	 * showToast
	 */
	public void showToast() {
		// An existing toast is reused. hideToast, onStop and mHandler clear the field, so a later
		// call creates a new one.
		if (mLoadToast == null) {
			mLoadToast = new CustomToastWithMsg(this,
					getString(R.string.nd_shoot_picture_loading));
		}
		mLoadToast.show();
	}

	/**
	 * cancelToast
	 */
	public void hideToast() {
		if (mLoadToast != null) {
			mLoadToast.dismiss();
			mLoadToast = null;
		}
	}

	/**
	 * loadImage
	 */
	private void loadImage() {
		// The loader runs off the main thread and only the Message is passed back. Its obj may be
		// null when loading yields no bitmap.
		new Thread() {
			@Override
			public void run() {
				Message msg = new Message();
				msg.what = MSG_SHOW_IMAGE;
				Bitmap bmp = cn.welravia.external.nd.shoot.common.Constants
						.getImageLoader().loadingBitBitmap(mContext, mPicUrl);
				msg.obj = bmp;
				mHandler.sendMessage(msg);
			}
		}.start();
	}

	/**
	 * CustomToastWithMsg
	 */
	private CustomToastWithMsg mLoadToast;

	/**
	 * 列表底部视图
	 */
	private LinearLayout mFootView;

	/**
	 * mQueryType
	 */
	private int mQueryType;
	/**
	 * sendCommentsBo
	 */
	private SendCommentsBo mSendCommentBo;
	/**
	 * queryCommentsBo
	 */
	private QueryCommentsBo mShootCommentBo;

	@Override
	protected int getMainContentViewId() {
		return R.layout.nd_shoot_description;
	}

	/**
	 * Hides the progress dialog, then on success thanks the user and reloads the first five
	 * comments in refresh mode; otherwise it shows a failure toast. The input box is cleared in
	 * both cases.
	 */
	private class SendCommentCallback implements
			HttpCallBack<SendCommentResp> {
		@Override
		public void call(SendCommentResp resp) {
			hideProgress();
			String status = resp.getStatus();
			// Only status "0" counts as success; any other value, including null, falls to the
			// failure toast.
			if ("0".equals(status)) {
				Toast.makeText(mContext, "评论成功！系统审核后发布！", Toast.LENGTH_LONG)
						.show();
				loadComments(0, 5, TYPE_REFRESH_COMMENT);
			} else {
				Toast.makeText(mContext, "评论失败！请稍后再试！", Toast.LENGTH_LONG)
						.show();
			}
			mEditView.setText("");
		}
	}

	@Override
	protected Class<?> getResouceClass() {

		return null;
	}

	@Override
	protected void setCustomTitleTop() {

	}

	/**
	 * A non-null response is stored in mCommentsReq and shown with the mode in mQueryType. A null
	 * response only shows a read-failure toast and leaves the list and footer as they were.
	 */
	public class ShootCommentCallBack implements
			HttpCallBack<QueryCommentResp> {

		@Override
		public void call(QueryCommentResp resp) {
			if (null != resp) {
				mCommentsReq = resp.getList();
				showData(mQueryType);
			} else {
				Toast.makeText(mContext, "数据读取失败！", Toast.LENGTH_LONG).show();
			}

		}
	}
}
