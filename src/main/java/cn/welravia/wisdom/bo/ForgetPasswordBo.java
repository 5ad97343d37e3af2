/*
 * Requests a password reset and reports the outcome with toasts. start shows a progress dialog and
 * launches ForgetPasswordTask with the mobile, the user name and the device IMSI, registering this
 * object as the callback. call then dismisses the dialog and shows a success message, the server's
 * description, or a fallback failure message.
 */
package cn.welravia.wisdom.bo;

import android.app.Activity;
import android.app.ProgressDialog;
import android.widget.Toast;

import cn.welravia.config.R;
import cn.welravia.http.BaseResp;
import cn.welravia.http.HttpCallBack;
import cn.welravia.tools.AppHelper;
import cn.welravia.tools.StringUtil;
import cn.welravia.wisdom.task.ForgetPasswordTask;

/**
 * 忘记密码
 */
public class ForgetPasswordBo implements HttpCallBack<BaseResp> {
	private Activity mActivity;
	private ProgressDialog mProgress;

	public ForgetPasswordBo(Activity mActivity) {
		this.mActivity = mActivity;
	}

	public void start(String mobile, String userName) {
		showProgress();

		// The IMSI is read from the device and sent along with the two values the user entered.
		final String imsi = AppHelper.getMobileIMSI(mActivity);
		ForgetPasswordTask task = new ForgetPasswordTask(this);
		task.setParam(mobile, userName, imsi);

		task.execute();
	}

	@Override
	public void call(BaseResp resp) {
		dismissProgress();

		if (resp.isSuccess()) {
			Toast.makeText(mActivity,
					R.string.forget_get_password_success,
					Toast.LENGTH_LONG).show();
		} else {
			// On failure a non-empty server description is preferred; an empty one falls back to
			// the generic failure string.
			String msg = resp.getDesc();
			if (!StringUtil.isEmpty(msg)) {
				Toast.makeText(mActivity, msg, Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(mActivity,
						R.string.forget_get_password_fail,
						Toast.LENGTH_LONG).show();
			}
		}
	}

	private void showProgress() {
		if (mProgress == null) {
			mProgress = new ProgressDialog(mActivity);
			mProgress.setMessage(mActivity.getString(R.string.login_process));
		}

		mProgress.show();
	}

	private void dismissProgress() {
		if (mProgress != null) {
			mProgress.dismiss();
			// Clearing the reference makes the next showProgress build a new dialog.
			mProgress = null;
		}
	}

}
