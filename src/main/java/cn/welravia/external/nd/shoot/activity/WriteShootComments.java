/*
 * Screen where the user writes and submits a comment on one shoot item. initData reads the stored
 * phone number and city code from shared preferences and takes the item id from the intent's
 * "guid" extra. onClick checks the network and the typed text, then sendComments passes everything
 * to a SendCommentsBo together with the inner callback. That callback shows a toast, sets
 * RESULT_OK or RESULT_CANCELED and finishes, so the screen that launched this one can tell whether
 * to refresh.
 */
package cn.welravia.external.nd.shoot.activity;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.welravia.base.BaseActivity;
import cn.welravia.config.R;
import cn.welravia.external.nd.shoot.bo.SendCommentsBo;
import cn.welravia.external.nd.shoot.resp.SendCommentResp;
import cn.welravia.http.HttpCallBack;
import cn.welravia.tools.CommonUtils;
import cn.welravia.tools.SharedPreferencesUtil;

public class WriteShootComments extends BaseActivity implements
		View.OnClickListener {

	private Context mContext;
	private EditText mMobileEdit;
	private EditText mContentEdit;
	private Button mSendBtn;
	private Button mCancelBtn;
	private String mMobile;
	private String mContentText;
	private long mShootId;
	private String cityCode;
	private SendCommentsBo mSendCommentBo;

	@Override
	protected void setCustomTitleTop() {
	}

	@Override
	protected void initComponents() {
		mMobileEdit = (EditText) findViewById(R.id.send_comments_mobile);
		LinearLayout rootView = (LinearLayout) findViewById(R.id.write_comment_root_view);
		// The mobile field is found and then detached from the layout, so it is never shown; the
		// number sent with the comment comes from preferences, not from this field.
		rootView.removeView(mMobileEdit);
		mContentEdit = (EditText) findViewById(R.id.send_comments_content);
		mSendBtn = (Button) findViewById(R.id.send_comments_ok);
		mSendBtn.setOnClickListener(this);
		mCancelBtn = (Button) findViewById(R.id.send_comments_cancel);
		mCancelBtn.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		mContext = getApplicationContext();
		mMobile = SharedPreferencesUtil.getValue(mContext, "k_phone_number");
		 cityCode = SharedPreferencesUtil.getValue(mContext, "k_local_city_code");
		// Falls back to -1 when the intent has no "guid" extra; the value is passed on unchanged.
		mShootId = getIntent().getLongExtra("guid", -1);
	}

	@Override
	public void onClick(View v) {
		// 发送评论
		if (v.getId() == R.id.send_comments_ok) {
			CommonUtils.hideKeyboard(this);
			if (!CommonUtils.isNetConnectionAvailable(mContext)) {
				Toast.makeText(this,
						getString(R.string.nd_shoot_network_error),
						Toast.LENGTH_LONG).show();
			} else {
				// Trimming makes input of only spaces count as empty. The length check runs first,
				// so 201 characters trigger the limit toast and blank input triggers the
				// not-entered toast.
				mContentText = mContentEdit.getText().toString().trim();
				if(mContentText.length()>200){
					Toast.makeText(mContext, "输入字数不超过200个字符", Toast.LENGTH_SHORT)
					.show();
				}else if (mContentText.equals("")) {
					Toast.makeText(this,
							getString(R.string.nd_shoot_not_inputed_advice),
							Toast.LENGTH_LONG).show();
				} else {
					sendComments(mMobile, mContentText, mShootId, cityCode);
				}
			}
		} else if (v.getId() == R.id.send_comments_cancel) {
			CommonUtils.hideKeyboard(this);
			finish();
		}

	}

	/**
	 * SendCommentsBo forwards only responses whose isSuccess() holds, so this runs only for those;
	 * a status of "0" then decides between RESULT_OK and RESULT_CANCELED.
	 */
	private class SendCommentCallback implements
			HttpCallBack<SendCommentResp> {
		@Override
		public void call(SendCommentResp response) {
			String status = response.getStatus();
			if ("0".equals(status)) {
				Toast.makeText(mContext, "评论成功！",
						Toast.LENGTH_LONG).show();
				// 告诉评论页面刷新页面
				setResult(RESULT_OK);
				finish();
			} else {
				Toast.makeText(mContext, "评论失败，请稍后再试！",
						Toast.LENGTH_LONG).show();
				// 告诉评论页面不用刷新页面
				setResult(RESULT_CANCELED);
				finish();
			}
		}
	}

	public void sendComments(String mobile, String content, long shootId, String cityCode) {
		// Each tap on send builds a new Bo and callback, so every tap that passes validation
		// starts its own task.
		mSendCommentBo = new SendCommentsBo(this, new SendCommentCallback());
		mSendCommentBo.sendComments(mobile, content, shootId, cityCode);
	}

	@Override
	protected int getMainContentViewId() {
		return R.layout.nd_shoot_write_shoot_comments;
	}

	@Override
	protected Class<?> getResouceClass() {
		return null;
	}

}
