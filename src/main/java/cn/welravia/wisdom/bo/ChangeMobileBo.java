/*
 * Changes the account's mobile number. changeMobile shows a progress dialog, reads the current
 * account and city code, and sends a ChangeMobileTask. call closes the dialog and keyboard, then
 * either shows the server's desc on failure or stores the new number, refreshes AccountMgr, opens
 * MyAccountActivity and finishes this activity. The newMobile and account fields carry data from
 * changeMobile to call, so call relies on changeMobile having run first.
 */
package cn.welravia.wisdom.bo;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.Toast;

import cn.welravia.config.Constants;
import cn.welravia.config.R;
import cn.welravia.http.BaseResp;
import cn.welravia.http.HttpCallBack;
import cn.welravia.tools.CommonUtils;
import cn.welravia.wisdom.city.MyAccountActivity;
import cn.welravia.wisdom.datamgr.AccountMgr;
import cn.welravia.wisdom.entity.Account;
import cn.welravia.wisdom.task.ChangeMobileTask;
import cn.welravia.wisdom.utils.MenuUtil;

public class ChangeMobileBo implements HttpCallBack<BaseResp> {

	private Activity mActivity;
	private ProgressDialog mProgress;
	private String newMobile;
	private Account account;

	public ChangeMobileBo(Activity context) {
		mActivity = context;
	}

	public void changeMobile(String newMobile,String checkCode) {
		
		showProgress();
		
		// Kept for call, which writes it into the account on success.
		this.newMobile = newMobile;
		account = AccountMgr.getInstance().getAccount(mActivity);
		
		// Falls back to the default city code from Constants.
		String cityCode = MenuUtil.getCityCode(
				mActivity, Constants.getDefaultCityCode(mActivity));

		ChangeMobileTask task = new ChangeMobileTask(this);
		task.setParams(newMobile, account.getImsi(), account.getUsername(), 
				account.getPassword(), account.getMobile(), cityCode, checkCode);
		task.execute();
	}

	@Override
	public void call(BaseResp response) {
		
		dismissProgress();
		
		CommonUtils.hideKeyboard(mActivity);
		
		if (!response.isSuccess()) {
			String desc = response.getDesc();
			Toast.makeText(mActivity, desc, Toast.LENGTH_SHORT).show();
			return;
		}else {
			Toast.makeText(mActivity,
					R.string.change_mobile_success,
					Toast.LENGTH_LONG).show();
			// Updates the same account instance that changeMobile read, then saves it.
			account.setMobile(newMobile);
			AccountMgr.getInstance().refresh(mActivity,account);
			Intent intentShowInfo = new Intent(mActivity, MyAccountActivity.class);
			mActivity.startActivity(intentShowInfo);
			mActivity.finish();
		}
		
	}

	/**
	 * 显示进度条
	 */
	private void showProgress() {
		if (mProgress == null) {
			mProgress = new ProgressDialog(mActivity);
			mProgress.setMessage(mActivity.getString(R.string.change_mobile_changeing));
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
