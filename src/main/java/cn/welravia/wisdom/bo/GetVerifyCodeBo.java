/*
 * Requests a registration verification code for a mobile number. A progress dialog is shown while
 * GetVerifyCodeTask runs, and a toast with the result appears once call is invoked.
 */
package cn.welravia.wisdom.bo;

import android.app.Activity;
import android.app.ProgressDialog;
import android.widget.Toast;

import cn.welravia.config.R;
import cn.welravia.http.BaseResp;
import cn.welravia.http.HttpCallBack;
import cn.welravia.wisdom.task.GetVerifyCodeTask;

/**
 * 注册时获得验证码
 */
public class GetVerifyCodeBo implements HttpCallBack<BaseResp> {

	private Activity mActivity;
	private ProgressDialog mProgress;

	public GetVerifyCodeBo(Activity mActivity) {
		this.mActivity = mActivity;
	}

	public void getVerifyCode(String mobile) {
		showProgress();

		GetVerifyCodeTask task = new GetVerifyCodeTask(mActivity, this, mobile);
		task.execute();
	}

	@Override
	public void call(BaseResp resp) {
		dismissProgress();

		if (resp.isSuccess()) {
			Toast.makeText(
					mActivity,
					mActivity
							.getString(R.string.register_get_verify_code_success),
					Toast.LENGTH_LONG).show();
		} else {
			// On failure the server description is shown unchanged, with no fallback text.
			Toast.makeText(mActivity, resp.getDesc(), Toast.LENGTH_LONG).show();
		}
	}

	private void showProgress() {
		if (mProgress == null) {
			mProgress = new ProgressDialog(mActivity);
			mProgress.setMessage(mActivity
					.getString(R.string.register_get_verify_running));
		}

		mProgress.show();
	}

	/**
	 * The dialog is dismissed but the reference is kept, so a later getVerifyCode shows the same
	 * instance again instead of creating one.
	 */
	private void dismissProgress() {
		if (mProgress != null) {
			mProgress.dismiss();
		}
	}

}
