/*
 * Logs a user in with a mobile number and password. login shows a progress dialog and starts
 * LoginTask with this object as the callback. On success, call dismisses the dialog, stores the
 * returned account in AccountMgr, shows a toast and finishes the activity; otherwise it maps the
 * response status to a message.
 */
package cn.welravia.wisdom.bo;

import android.app.Activity;
import android.app.ProgressDialog;
import android.widget.Toast;

import cn.welravia.config.R;
import cn.welravia.http.HttpCallBack;
import cn.welravia.wisdom.datamgr.AccountMgr;
import cn.welravia.wisdom.entity.Account;
import cn.welravia.wisdom.resp.LoginResp;
import cn.welravia.wisdom.task.LoginTask;

/**
 * 
 * 登录
 */
public class LoginBo implements
		HttpCallBack<LoginResp> {
	private Activity mActivity;
	private ProgressDialog mProgress;

	public LoginBo(Activity mActivity) {
		this.mActivity = mActivity;
	}

	public void login(String mobile, String password) {

		showProgress();

		LoginTask task = new LoginTask(this, mActivity);
		task.setParams(mobile, password);

		task.execute();
	}

	@Override
	public void call(LoginResp resp) {
		dismissProgress();

		if (resp.isSuccess()) {
			Account account = resp.getAccount();
			// The account is saved through AccountMgr before the activity is finished.
			AccountMgr.getInstance().refresh(mActivity, account);
			Toast.makeText(mActivity,
					mActivity.getString(R.string.login_success),
					Toast.LENGTH_SHORT).show();
			// 用户登录成功，立即关闭当前页，显示上一个页面
			mActivity.finish();
		} else {
			// Each recognised status selects its own message. Any other status leaves returnDesc
			// as the empty string, and that empty text is what the toast shows.
			String returnCode = resp.getStatus();
			String returnDesc = "";
			if ("1004".equals(returnCode)) {
				returnDesc = mActivity.getString(R.string.login_no_account);
			} else if ("1012".equals(returnCode)) {
				returnDesc = mActivity.getString(R.string.login_login_failed);
			} else if ("1013".equals(returnCode)) {
				returnDesc = mActivity.getString(R.string.login_os_wrong);
			} else if ("1000".equals(returnCode)) {
				returnDesc = mActivity.getString(R.string.login_mobile_error);
			} else if ("-1".equals(returnCode)) {
				// The status "-1" uses a literal text instead of a string resource.
				returnDesc = "登陆出现异常，请稍后再试！";
			}

			Toast.makeText(mActivity, returnDesc, Toast.LENGTH_SHORT).show();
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
			// Nulling the field makes each login create a new dialog.
			mProgress = null;
		}
	}

}
