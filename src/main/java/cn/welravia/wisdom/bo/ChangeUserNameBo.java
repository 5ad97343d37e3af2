/*
 * Renames the account's user. changeUserName shows a progress dialog and sends a
 * ChangeUsernameTask with the current account and new name. call closes the dialog and keyboard.
 * On success it shows the server's desc, stores the name, refreshes AccountMgr and finishes the
 * activity; on failure it shows a fixed message.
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
import cn.welravia.wisdom.task.ChangeUsernameTask;

public class ChangeUserNameBo implements HttpCallBack<BaseResp> {

	private Activity mActivity;
	private ProgressDialog mProgress;
	String newName;
	Account account;

	public ChangeUserNameBo(Activity context) {
		mActivity = context;

	}

	public void changeUserName(String newname) {

		showProgress();

		// Kept for call, which writes it into the account only on success.
		this.newName = newname;
		account = AccountMgr.getInstance().getAccount(mActivity);

		ChangeUsernameTask task = new ChangeUsernameTask(this, account, newname);
		task.execute();
	}

	@Override
	public void call(BaseResp response) {

		dismissProgress();

		CommonUtils.hideKeyboard(mActivity);

		if (response.isSuccess()) {
			Toast.makeText(mActivity, response.getDesc(), Toast.LENGTH_SHORT)
					.show();
			account.setUsername(newName);
			AccountMgr.getInstance().refresh(mActivity, account);
			mActivity.finish();
		} else {
			// On failure the message comes from a resource, not from the response's desc.
			Toast.makeText(mActivity,
					mActivity.getString(R.string.change_name_net_fail),
					Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * 显示进度条
	 */
	private void showProgress() {
		if (mProgress == null) {
			mProgress = new ProgressDialog(mActivity);
			mProgress.setMessage(mActivity.getString(R.string.common_loading));
		}
		mProgress.show();
	}

	/**
	 * 取消进度条
	 */
	private void dismissProgress() {
		if (mProgress != null) {
			mProgress.dismiss();
			mProgress = null;
		}
	}

}
