/*
 * Lets the user write and send a comment on the work named by the guid extra, signed with the
 * mobile number stored in shared preferences. A TextWatcher trims input past a weighted limit and
 * shows how many characters remain. Publishing checks content and network, disables the button,
 * and sends through CommentBo. On success it returns RESULT_OK, so the list screen reloads.
 */
package cn.welravia.external.photo.activity;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.welravia.external.photo.bo.CommentBo;
import cn.welravia.external.photo.common.Config;
import cn.welravia.ui.tools.TopUtil;
import cn.welravia.widget.LoadingDialog;
import cn.welravia.wisdom.http.BaseResp;
import cn.welravia.wisdom.http.HttpCallBack;
import cn.welravia.wisdom.tools.CommonUtils;
import cn.welravia.wisdom.tools.SharedPreferencesUtil;
import cn.welravia.wisdom.tools.StringUtil;

public class CommentPublishActivity extends PhotoBaseActivity {

	/** 字数统计 **/
	private TextView mCommentCount;
	/** 评论内容 **/
	private EditText mCommentContent;
	/** 发表评论 **/
	private Button mCommentPublish;
	/** 内容 **/
	private String mContent;
	/**作品编号**/
	private long mGuid;
	
	/**
	 * Read from shared preferences under "k_mobile" in initData and sent with each comment.
	 */
	private String mMobile;

	/** 评论业务类 **/
	private CommentBo commentBo;

	/** 字数总计 **/
	private final int TOTAL = Config.COMMENT_TOTAL;

	@Override
	protected int getMainContentViewId() {
		return R.layout.photo_comment_publish;
	}

	@Override
	protected Class<?> getResouceClass() {
		return null;

	}

	@Override
	protected void initComponents() {
		mCommentContent = (EditText) findViewById(R.id.comment_content);
		mCommentCount = (TextView) findViewById(R.id.comment_content_count);
		mCommentPublish = (Button) findViewById(R.id.comment_publish);

		mCommentPublish.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				publishComment();
			}

		});

		mCommentContent.addTextChangedListener(mTextWatcher);

	}

	@Override
	protected void initData() {
		TopUtil.updateTitle(mActivity, R.id.top_title,
				R.string.photo_comment_publish);

		// Shows the full allowance before any text is typed.
		updateTextCount(0);

		mGuid=getIntent().getLongExtra("k_guid", 0l);
		mMobile = SharedPreferencesUtil.getValue(mContext,
				"k_mobile");

	}

	/**
	 * 计算剩余字数
	 * 
	 * @param length
	 */
	private void updateTextCount(int length) {

		// Remaining count is TOTAL minus the given length, and that number is filled into the
		// format string.
		String calculate = String.format(
				getString(R.string.photo_share_calculate), TOTAL - length);

		mCommentCount.setText(calculate);
	}

	private TextWatcher mTextWatcher = new TextWatcher() {
		// Cursor positions captured on each change; the trimming loop moves them back by one for
		// each removed character.
		private int editStart;
		private int editEnd;

		@Override
		public void afterTextChanged(Editable s) {
			editStart = mCommentContent.getSelectionStart();
			editEnd = mCommentContent.getSelectionEnd();
			// The watcher is detached while deleting, because editing s here would otherwise call
			// afterTextChanged again.
			mCommentContent.removeTextChangedListener(mTextWatcher);

			// Deletes the character before the cursor until the weighted length is at most 140.
			// Example: with the cursor at the end of 141 non-ASCII characters, the weight is 141,
			// so one character is removed, leaving 140.
			while (calculateLength(s.toString()) > 140) {
				s.delete(editStart - 1, editEnd);
				editStart--;
				editEnd--;
			}

			mCommentContent.setSelection(editStart);
			mCommentContent.addTextChangedListener(mTextWatcher);
			// The remaining count is taken from the cursor end position left after trimming.
			updateTextCount(editEnd);
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}
	};

	/**
	 * 计算输入的内容长度
	 * 
	 * @param c
	 * @return
	 */
	private long calculateLength(CharSequence c) {

		double len = 0;
		for (int i = 0; i < c.length(); i++) {
			int tmp = c.charAt(i);
			// Characters 1 to 126 weigh half; all others, including 0 and 127, weigh one.
			if (tmp > 0 && tmp < 127) {
				len += 0.5;
			} else {
				len++;
			}
		}
		// Rounds half up: three ASCII characters sum to 1.5 and count as 2.
		return Math.round(len);
	}

	/**
	 * 发表评论
	 */
	protected void publishComment() {

		Animation shake = AnimationUtils.loadAnimation(mContext, R.anim.shake);
		// Trimmed, so input made only of whitespace counts as empty.
		mContent = mCommentContent.getText().toString().trim();

		if (StringUtil.isEmpty(mContent)) {
			// Clears the leftover whitespace before showing the error with the shake animation.
			mCommentContent.setText("");
			CommonUtils.showErrorByEditText(mCommentContent,
					R.string.photo_share_content_empty, shake);
			return;
		}
		
		if (!CommonUtils.isNetConnectionAvailable(mContext)) {
			CommonUtils.showToast(mActivity, R.string.photo_network_error,
					Toast.LENGTH_SHORT);
			return;
		}

		// Stays disabled until the callback re-enables it, so the comment cannot be sent twice
		// while a request is pending.
		mCommentPublish.setEnabled(false);
		showProgressBar(getString(R.string.photo_comment_publish_adding));

		// A new CommentBo is created for each publish and bound to this callback.
		commentBo = new CommentBo(mActivity, new CommentPublishCallback());
		
		commentBo.addComment(mGuid, mMobile, mContent);
		

	}

	class CommentPublishCallback implements HttpCallBack<BaseResp> {

		@Override
		public void call(BaseResp resp) {
			// The button and dialog are restored first, so after a failure the form can be sent
			// again.
			mCommentPublish.setEnabled(true);
			hideProgressBar();

			if (resp.isSuccess()) {
				CommonUtils.showToast(mActivity,
						R.string.photo_comment_publish_success,
						Toast.LENGTH_SHORT);
				// RESULT_OK makes CommentListActivity reset its paging and reload.
				setResult(Activity.RESULT_OK);
				finish();
				
			} else {
				CommonUtils.showToast(mActivity,
						R.string.photo_comment_publish_fail,
						Toast.LENGTH_SHORT);
			}
		}

		@Override
		public void onNetWorkError() {
			// Restores the button and dialog as call does, then shows the network error toast.
			mCommentPublish.setEnabled(true);
			hideProgressBar();

			CommonUtils.showToast(mActivity, R.string.photo_network_error,
					Toast.LENGTH_SHORT);
		}

		@Override
		public void progress(Object... values) {

		}
	}

	
	public void showProgressBar(String message) {
		LoadingDialog.getDialog(mActivity).setMessage(message).show();
	}

	@Override
	public void hideProgressBar() {
		LoadingDialog.getDialog(mActivity).dismiss();
	}

}
