/*
 * Changes the account password. changePassword shows a progress dialog, reads the current account
 * and sends a ChangePasswordTask with the new password. call closes the dialog and keyboard and
 * shows the server's desc. On success it stores the new password in the account held since
 * changePassword, refreshes AccountMgr and finishes the activity.
 */
package cn.welravia.wisdom.bo;

import android.app.Activity;
import android.app.ProgressDialog;
import android.widget.Toast;

import cn.welravia.config.R;
import cn.welravia.http.BaseResp;
import cn.welravia.http.HttpCallBack;
import cn.welravia.tools.CommonUtils;
import cn.welravia.wisdom.datamgr.AccountMgr;
import cn.welravia.wisdom.entity.Account;
import cn.welravia.wisdom.task.ChangePasswordTask;

public class ChangePasswordBo implements HttpCallBack<BaseResp> {

	private Activity mActivity;
	private ProgressDialog mProgress;
	private String newPwd;
	Account account;

	public ChangePasswordBo(Activity context) {
		mActivity = context;
	}

	public void changePassword(String newPwd,String hashPassword) {
		
		showProgress();
		
		this.newPwd = newPwd;
		account = AccountMgr.getInstance().getAccount(mActivity);
		
		ChangePasswordTask task = new ChangePasswordTask(this);
		task.setParams(newPwd, account);
		task.execute();
	}

	@Override
	public void call(BaseResp response) {
		
		dismissProgress();
		
		CommonUtils.hideKeyboard(mActivity);
		
		// Both branches show the server's desc; only success changes the account and closes the
		// screen.
		if (response.isSuccess()) {
			Toast.makeText(mActivity, response.getDesc(), Toast.LENGTH_SHORT).show();
			account.setPassword(newPwd);
			AccountMgr.getInstance().refresh(mActivity,account);
			mActivity.finish();
		} else {
			Toast.makeText(mActivity, response.getDesc(), Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 显示进度条
	 */
	private void showProgress() {
		if (mProgress == null) {
			mProgress = new ProgressDialog(mActivity);
			mProgress
					.setMessage(mActivity.getString(R.string.common_http_loading));
		}
		mProgress.show();
	}

	/**
	 * 取消进度条
	 */
	private void dismissProgress() {
		if (mProgress != null) {
			mProgress.dismiss();
			// Cleared so the next showProgress builds a fresh dialog.
			mProgress = null;
		}
	}

}
