/*
 * Lets the user write a comment for the photo whose guid comes in the k_guid extra, and posts it
 * through CommentBo. Blank text is rejected locally with a shake animation. Otherwise the keyboard
 * is hidden and a wait dialog is shown, and the callback closes the screen with RESULT_OK only on
 * success, which PhotoCommentActivity uses to reload its list.
 */
package cn.welravia.external.photo.activity;

import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.welravia.external.photo.R;
import cn.welravia.external.photo.base.PhotoBaseActivity;
import cn.welravia.external.photo.bo.CommentBo;
import cn.welravia.wisdom.http.BaseResp;
import cn.welravia.wisdom.http.HttpCallBack;
import cn.welravia.wisdom.tools.CommonUtils;

/**
 * 发表评论：内容提交成功后返回RESULT_OK。
 */
public class PhotoCommentPublishActivity extends PhotoBaseActivity {

	private EditText mContent;
	private long guid;

	@Override
	protected int getMainContentViewId() {
		return R.layout.photo_act_comment_publish;
	}

	@Override
	protected void initComponents() {
		mContent = (EditText) findViewById(R.id.comment_content);
		findViewById(R.id.comment_publish).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The text is trimmed first, so input made only of spaces counts as empty.
				String text = mContent.getText().toString().trim();
				if (text.length() == 0) {
					CommonUtils.showErrorByEditText(mContent, R.string.photo_share_content_empty,
							AnimationUtils.loadAnimation(mContext, R.anim.shake));
					return;
				}
				CommonUtils.hideKeyboard(mActivity);
				showProgressDialog();
				CommentBo.newInstance(mContext).addComment(new AddCommentCallBack(), guid, text);
			}
		});
	}

	@Override
	protected void initData() {
		guid = getIntent().getLongExtra("k_guid", 0);
	}

	class AddCommentCallBack implements HttpCallBack<BaseResp> {

		@Override
		public void call(BaseResp response) {
			dismissProgressDialog();
			if (response.isSuccess()) {
				CommonUtils.showToast(mActivity, R.string.photo_comment_publish_success, Toast.LENGTH_SHORT);
				setResult(RESULT_OK);
				finish();
			} else {
				// On failure the screen stays open with the text kept, so the user can send it
				// again.
				CommonUtils.showToast(mActivity, R.string.photo_comment_publish_fail, Toast.LENGTH_SHORT);
			}
		}

		@Override
		public void progress(Object... obj) {
		}

		@Override
		public void onNetWorkError() {
		}
	}
}
