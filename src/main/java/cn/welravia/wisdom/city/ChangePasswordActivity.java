/*
 * Lets the user change the account password. The save button in the top bar runs checkPwd, which
 * checks the old, new and repeated fields in order and marks the first failure with a shake. Only
 * when every check passes and a network connection is available does ChangePasswordBo send the
 * change. The account loaded in initData is used to check the old password, so initData must run
 * before any save tap.
 */
package cn.welravia.wisdom.city;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.Toast;

import cn.welravia.tools.CommonUtils;
import cn.welravia.tools.StringUtil;
import cn.welravia.wisdom.bo.ChangePasswordBo;
import cn.welravia.wisdom.datamgr.AccountMgr;
import cn.welravia.wisdom.entity.Account;
import cn.welravia.wisdom.utils.TopUtil;

public class ChangePasswordActivity extends WisdomActivity {

	private EditText mOldPassword, mNewPassword, mRetryPwd;
	private View mSave;
	private Account account;
	/**
	 * Created on the first valid request and reused afterwards.
	 */
	private ChangePasswordBo bo;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initComponents() {
		mOldPassword = (EditText) findViewById(R.id.old_pwd);
		mNewPassword = (EditText) findViewById(R.id.new_pwd);
		mRetryPwd = (EditText) findViewById(R.id.retry_pwd);
		mSave = findViewById(R.id.top_right);
		mSave.setOnClickListener(new OnSave());

	}

	class OnSave implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			sendRequest();
		}
	}

	private void sendRequest() {
		if (checkPwd()) {
			// The network check comes after validation, so field errors are shown even when
			// offline.
			if (!CommonUtils.isNetConnectionAvailable(mContext)) {
				Toast.makeText(mContext, R.string.network_error,
						Toast.LENGTH_SHORT).show();
			} else {
				if (bo == null) {
					bo = new ChangePasswordBo(mContext);
				}
				// The raw field text is read again here without trim, so the values sent are not
				// the trimmed ones checkPwd validated; the new password is passed before the old
				// one.
				String newPwd = mNewPassword.getText().toString();
				String oldPwd = mOldPassword.getText().toString();
				bo.changePassword(newPwd, oldPwd);
			}
		}
	}

	private boolean checkPwd() {
		// Stays false unless every check passes, and each failure leaves it false after marking
		// its field. For example, an empty old field stops at the first branch and returns false.
		boolean checkBool = false;
		Animation shake = AnimationUtils.loadAnimation(this,
				R.anim.shake);
		String oldPwdStr = mOldPassword.getText().toString().trim();
		String newPwdStr = mNewPassword.getText().toString().trim();
		String retryPwdStr = mRetryPwd.getText().toString().trim();

		if (StringUtil.isEmpty(oldPwdStr)) {
			CommonUtils.showErrorByEditText(mOldPassword,
					getString(R.string.change_pwd_empty), shake);
		} else if (!oldPwdStr.equals(account.getPassword())) {
			CommonUtils.showErrorByEditText(mOldPassword,
					getString(R.string.change_pwd_old_pwd_wrong), shake);
		} else if (StringUtil.isEmpty(newPwdStr)) {
			CommonUtils.showErrorByEditText(mNewPassword,
					getString(R.string.change_pwd_new_pwd_empty), shake);
		} else if (!StringUtil.isPwdValid(newPwdStr)) {
			CommonUtils.showErrorByEditText(mNewPassword,
					getString(R.string.change_pwd_valid), shake);
		} else if (StringUtil.isEmpty(retryPwdStr)) {
			CommonUtils.showErrorByEditText(mRetryPwd,
					getString(R.string.change_pwd_retry_pwd_empty), shake);
		} else {
			// Reached only when all three fields are filled and the new password passes
			// isPwdValid; the repeated field must then match it exactly.
			if (newPwdStr.equals(retryPwdStr)) {
				checkBool = true;
			} else {
				CommonUtils.showErrorByEditText(mRetryPwd,
						getString(R.string.change_pwd_retry_pwd_nosame), shake);
			}
		}

		return checkBool;
	}

	@Override
	protected int getMainContentViewId() {
		return R.layout.act_change_password;
	}

	@Override
	protected Class<?> getResouceClass() {
		return R.class;
	}

	@Override
	protected void setCustomTitleTop() {
		TopUtil.updateTitle(this, R.id.top_title, R.string.change_pwd);
		TopUtil.updateRightTitle(this, R.id.top_right, R.string.change_pwd_save);
		TopUtil.updateRight(this, R.id.top_right, R.drawable.save_btn_drawable);
	}

	@Override
	protected void initData() {
		account = AccountMgr.getInstance().getAccount(mContext);
	}
}
