/*
 * Registers a new account; setParams must be called before register, which shows a progress dialog
 * and runs RegisterTask with the stored Account. On success, call saves the account, signs the
 * same mobile and password into the personal-center system through its LoginBo, opens
 * MyAccountActivity and finishes the page. On failure it shows a network message for status "-1"
 * and the server description otherwise.
 */
package cn.welravia.wisdom.bo;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.Toast;

import cn.welravia.base.BaseBo;
import cn.welravia.config.R;
import cn.welravia.http.HttpCallBack;
import cn.welravia.wisdom.city.MyAccountActivity;
import cn.welravia.wisdom.city.personcenter.bo.LoginBo;
import cn.welravia.wisdom.datamgr.AccountMgr;
import cn.welravia.wisdom.entity.Account;
import cn.welravia.wisdom.http.BaseResp;
import cn.welravia.wisdom.resp.RegisterResp;
import cn.welravia.wisdom.task.RegisterTask;

public class RegisterBo extends BaseBo implements HttpCallBack<RegisterResp> {
	private ProgressDialog mProgress;
	/**
	 * Set by setParams; both register and the success path of call read it.
	 */
	private Account mAccount;

	public RegisterBo(Activity mActivity) {
		super(mActivity);
	}

	public void setParams(Account account) {
		this.mAccount = account;
	}

	public void register() {
		showProgress();

		RegisterTask task = new RegisterTask(mActivity, this, mAccount);
		task.execute();
	}

	@Override
	public void call(RegisterResp resp) {
		dismissProgress();

		if (resp.isSuccess()) {
			// The account saved is the one entered locally, not one read from the response.
			AccountMgr.getInstance().refresh(mActivity, mAccount);
			// v6/v7的界面读个人中心的账号：用注册的手机号和密码在那里登录
			new LoginBo(new V6LoginCallBack(), mActivity).login(mAccount.getMobile(), mAccount.getPassword(), "", "",
					mActivity.getApplicationContext());
			Toast.makeText(mActivity,
					mActivity.getString(R.string.register_success),
					Toast.LENGTH_SHORT).show();
			// 用户注册成功，打开账户页并关闭当前页
			Intent intentShowInfo = new Intent(mActivity,
					MyAccountActivity.class);
			mActivity.startActivity(intentShowInfo);
			// The account page is started before this page finishes, so the user lands there after
			// registering.
			mActivity.finish();
		} else {
			String returnCode = resp.getStatus();
			if ("-1".equals(returnCode)) {
				Toast.makeText(mActivity, "注册失败，请检查网络连接",
						Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(mActivity, resp.getDesc(), Toast.LENGTH_SHORT)
						.show();
			}

		}
	}

	/** 个人中心账号的登录结果：成功时保存账号 */
	private class V6LoginCallBack implements cn.welravia.wisdom.http.HttpCallBack<BaseResp> {
		@Override
		public void call(BaseResp resp) {
			// Runs for every result; the response object is cast to the personal-center Account
			// type and saved under the application context.
			cn.welravia.wisdom.city.personcenter.datamgr.AccountMgr.getInstance().refreshAccountInfo(
					mActivity.getApplicationContext(), (cn.welravia.wisdom.city.personcenter.entity.Account) resp.getObj());
		}

		/**
		 * Network errors and progress updates from the personal-center login are ignored.
		 */
		@Override
		public void onNetWorkError() {
		}

		@Override
		public void progress(Object... obj) {
		}
	}

	private void showProgress() {
		if (mProgress == null) {
			mProgress = new ProgressDialog(mActivity);
			mProgress.setMessage(mActivity.getString(R.string.register_running));
		}

		mProgress.show();
	}

	private void dismissProgress() {
		if (mProgress != null) {
			// The dialog is dismissed but kept for reuse on the next register.
			mProgress.dismiss();
		}
	}

}
