/*
 * Login screen that checks both fields are filled and sends them through LoginBo. On success it
 * stores the returned account in AccountMgr, sets RESULT_OK and closes; on failure it stays open
 * and writes a message to the tip line. LoginBo itself saves the credentials for later automatic
 * login.
 */
package cn.welravia.wisdom.city.personcenter;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.welravia.wisdom.city.ForgetPswActivity;
import cn.welravia.wisdom.city.WisdomCityActivity;
import cn.welravia.wisdom.city.personcenter.bo.LoginBo;
import cn.welravia.wisdom.city.personcenter.datamgr.AccountMgr;
import cn.welravia.wisdom.city.personcenter.entity.Account;
import cn.welravia.wisdom.city.v6.R;
import cn.welravia.wisdom.http.BaseResp;
import cn.welravia.wisdom.http.HttpCallBack;
import cn.welravia.wisdom.tools.StringUtil;

/**
 * 登录：手机号和密码，成功后保存账号并关闭
 */
public class LoginActivity extends WisdomCityActivity {

	private EditText mMobile;
	private EditText mPassword;
	private TextView mTip;

	@Override
	protected void initComponents() {
		mMobile = (EditText) findViewById(R.id.login_mobile);
		mPassword = (EditText) findViewById(R.id.login_password);
		mTip = (TextView) findViewById(R.id.login_tip);
		findViewById(R.id.login_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				login();
			}
		});
		// 布局与旧登录页共用：其登录按钮这里不用（本页用login_btn），忘记密码同旧页带上手机号
		findViewById(R.id.login_btn_login).setVisibility(View.GONE);
		findViewById(R.id.login_btn_forget).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Passes the mobile field's text untrimmed under the "mobile" extra.
				startActivity(new Intent(mContext, ForgetPswActivity.class).putExtra("mobile", mMobile.getText().toString()));
			}
		});
	}

	@Override
	protected void initData() {
	}

	@Override
	protected int getMainContentViewId() {
		return R.layout.act_login;
	}

	private void login() {
		// Only the mobile is trimmed; the password is sent exactly as typed, including any spaces.
		String mobile = mMobile.getText().toString().trim();
		String password = mPassword.getText().toString();
		if (StringUtil.isEmpty(mobile) || StringUtil.isEmpty(password)) {
			mTip.setText(R.string.login_empty);
			return;
		}
		mTip.setText(R.string.user_logining);
		new LoginBo(new HttpCallBack<BaseResp>() {
			@Override
			public void call(BaseResp resp) {
				if (resp.isSuccess()) {
					AccountMgr.getInstance().refreshAccountInfo(mContext, (Account) resp.getObj());
					setResult(RESULT_OK);
					finish();
				} else {
					// Shows the server's description, or the generic failure text when that
					// description is blank.
					mTip.setText(StringUtil.isEmpty(resp.getDesc()) ? getString(R.string.user_login_fail) : resp.getDesc());
				}
			}

			@Override
			public void onNetWorkError() {
				mTip.setText(R.string.net_error);
			}

			@Override
			public void progress(Object... obj) {
			}
		}, this).login(mobile, password, "", "", mContext);
	}
}
