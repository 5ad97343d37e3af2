/*
 * Collects free-text feedback and submits it through SendAdviceTask under a fixed category. send()
 * checks the trimmed text and the network first, shows a progress dialog, and then starts the
 * task. OnSendListener closes the dialog and then does one of three things: opens
 * FeedbackResultActivity for logged-in users, finishes for everyone else, or shows the server's
 * error text. The top-right button opens the same result list directly, and onSkin swaps in
 * skinned backgrounds for both buttons.
 */
package cn.welravia.wisdom.city;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.Toast;

import cn.welravia.http.BaseResp;
import cn.welravia.http.HttpCallBack;
import cn.welravia.skin.SkinManager;
import cn.welravia.tools.CommonUtils;
import cn.welravia.tools.SharedPreferencesUtil;
import cn.welravia.tools.StringUtil;
import cn.welravia.wisdom.task.SendAdviceTask;
import cn.welravia.wisdom.utils.TopUtil;

public class FeedBackActivity extends WisdomActivity {

	// 意见类别
	private static final String mAdviceType = "其他";

	private EditText mContentEdit;// 输入框
	private View mSendBtn;
	private View mSeeListBtn;//查看列表按钮

	private ProgressDialog mProgressDialog;

	Animation shake;// 动画

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	protected void initComponents() {
		mContentEdit = (EditText) findViewById(R.id.feedback_content);
		mSendBtn = findViewById(R.id.feedback_submit);
		mSendBtn.setOnClickListener(new OnSendSubmitListener());

		mSeeListBtn = findViewById(R.id.top_right);
		mSeeListBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext,
						FeedbackResultActivity.class);
				startActivity(intent);
			}
		});
		
	}
	
	@Override
	protected void onSkin() {
		super.onSkin();
		// Reads both button fields, so this only works after initComponents has assigned them.
		Drawable seeListDrawable = SkinManager.getDrawable(mContext,
				R.drawable.btn_feedback_list_selector);
		mSeeListBtn.setBackgroundDrawable(seeListDrawable);
	
		Drawable sendDrawable = SkinManager.getDrawable(mContext,
				R.drawable.btn_yellow_bg);
		mSendBtn.setBackgroundDrawable(sendDrawable);
	}

	/**
	 * 发送反馈建议
	 */
	private void send() {

		// The shake animation is loaded on first use and reused for later empty-input errors.
		if (shake == null) {
			shake = AnimationUtils.loadAnimation(mContext, R.anim.shake);
		}

		// Trimming means input made only of spaces counts as empty and is rejected with the shake.
		String context = mContentEdit.getText().toString().trim();
		if (StringUtil.isEmpty(context)) {
			CommonUtils.showErrorByEditText(mContentEdit,
					getString(R.string.feedback_please_input_advice), shake);
			return;
		}

		if (!CommonUtils.isNetConnectionAvailable(mContext)) {
			Toast.makeText(mContext, R.string.network_error, Toast.LENGTH_SHORT)
					.show();
			return;
		}

		showProgress();

		SendAdviceTask task = new SendAdviceTask(new OnSendListener(), mContext);

		// 设置参数
		task.initParam(mAdviceType, context);

		task.execute();

	}

	class OnSendListener implements HttpCallBack<BaseResp> {

		@Override
		public void call(BaseResp resp) {
			dismissProgress();
			if (resp.isSuccess()) {
				Toast.makeText(mContext,
						FeedBackActivity.this
								.getString(R.string.feedback_success),
						Toast.LENGTH_SHORT).show();
				
				//跳转到反馈列表页面
				String isLogin = SharedPreferencesUtil.getValue(
						FeedBackActivity.this.mContext, "k_is_login");
				// Only the exact string "true" stored under k_is_login counts as logged in; any
				// other value ends the screen with finish().
				if ("true".equals(isLogin)) {
					Intent intent = new Intent(mContext,
							FeedbackResultActivity.class);
					startActivity(intent);
				} else{
					finish();
				}
			
			} else {
				// On failure the dialog is already dismissed and the form keeps its text, so the
				// user can send again.
				Toast.makeText(mContext, resp.getDesc(), Toast.LENGTH_LONG)
						.show();
			}

		}

	}

	private void showProgress() {
		if (mProgressDialog == null) {
			mProgressDialog = new ProgressDialog(FeedBackActivity.this);
			mProgressDialog.setMessage(getString(R.string.feedback_sending));

		}
		mProgressDialog.show();
	}

	private void dismissProgress() {
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
			// Dropping the reference makes the next showProgress build a fresh dialog with the
			// sending message.
			mProgressDialog = null;
		}
	}

	/** 点击提交意见 */
	class OnSendSubmitListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			send();
		}
	}

	@Override
	protected int getMainContentViewId() {
		return R.layout.act_feedback;
	}

	@Override
	protected Class<?> getResouceClass() {
		return R.class;
	}

	@Override
	protected void setCustomTitleTop() {
		
		TopUtil.updateTitle(this, R.id.top_title, getString(R.string.more_feedback));
		TopUtil.updateRight(this, R.id.top_right, R.drawable.btn_feedback_list_selector);
	}

	@Override
	protected void initData() {
		
		
	}

}
