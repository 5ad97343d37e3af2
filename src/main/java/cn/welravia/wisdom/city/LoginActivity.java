/*
 * Login screen that checks a mobile number and password before handing them to LoginBo. The mobile
 * field is pre-filled from the stored k_phone_number value. The top-right title button opens
 * registration and replaces this screen, and the forget button opens password recovery with the
 * typed mobile. The checks run in a fixed order and stop at the first failure.
 */
package cn.welravia.wisdom.city;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.Toast;

import cn.welravia.skin.SkinManager;
import cn.welravia.tools.CommonUtils;
import cn.welravia.tools.SharedPreferencesUtil;
import cn.welravia.tools.StringUtil;
import cn.welravia.wisdom.bo.LoginBo;
import cn.welravia.wisdom.utils.TopUtil;

/**
 * 登录
 * 
 */
public class LoginActivity extends WisdomActivity {

	private EditText mMobile;
	private EditText mPassword;
	private View mLoginBtn;
	private View mRegisterBtn;
	private View mForgetBtn;

	LoginBo mLoginBo;

	@Override
	protected int getMainContentViewId() {
		return R.layout.act_login;
	}

	@Override
	protected Class<?> getResouceClass() {
		return R.class;
	}

	@Override
	protected void setCustomTitleTop() {
		TopUtil.updateTitle(this, R.id.top_title, getString(R.string.login));
		TopUtil.updateRightTitle(this, R.id.top_right, R.string.register);
	}

	@Override
	protected void initData() {
	}

	@Override
	protected void initComponents() {
		mMobile = (EditText) findViewById(R.id.login_mobile);
		String mobile = SharedPreferencesUtil.getValue(this,
				"k_phone_number");
		// An empty stored value leaves the field untouched.
		if (!StringUtil.isEmpty(mobile)) {
			mMobile.setText(mobile);
		}
		mPassword = (EditText) findViewById(R.id.login_password);
		mLoginBtn = findViewById(R.id.login_btn_login);
		mLoginBtn.setOnClickListener(new OnLoginListener());

		mRegisterBtn = findViewById(R.id.top_right);
		mRegisterBtn.setOnClickListener(new OnRegisterListener());

		mForgetBtn = findViewById(R.id.login_btn_forget);
		mForgetBtn.setOnClickListener(new OnForgetListener());
	}
	
	@Override
	protected void onSkin() {
		super.onSkin();
		
		//注册
		Drawable registerDrawable = SkinManager.getDrawable(mContext, R.drawable.save_btn_drawable);
		// mRegisterBtn is the top_right view set in initComponents and is used here without a null
		// check.
		mRegisterBtn.setBackgroundDrawable(registerDrawable);
	}

	private void login() {
		String mobile = mMobile.getText().toString().trim();
		// The fields are re-read and trimmed, so login gets the same values the click handler
		// checked, without surrounding spaces.
		String password = mPassword.getText().toString().trim();

		// Created on the first login and reused for later attempts.
		if (mLoginBo == null) {
			mLoginBo = new LoginBo(this);
		}
		mLoginBo.login(mobile, password);
	}

	class OnLoginListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// 隐藏软键盘
			CommonUtils.hideKeyboard(mContext);

			final Animation shake = AnimationUtils.loadAnimation(mContext,
					R.anim.shake);

			String mobile = mMobile.getText().toString().trim();
			String password = mPassword.getText().toString().trim();

			// Example: mobile "138" passes the empty check, fails isMobile and shows the
			// not-a-mobile error on that field; the password and network checks are not reached.
			if (StringUtil.isEmpty(mobile)) {
				CommonUtils.showErrorByEditText(mMobile, getString(R.string.login_mobile_empty), shake);
			} else if (!StringUtil.isMobile(mobile)) {
				CommonUtils.showErrorByEditText(mMobile, getString(R.string.login_not_mobile_number),
						shake);
			} else if (StringUtil.isEmpty(password)) {
				CommonUtils.showErrorByEditText(mPassword, getString(R.string.login_password_empty),
						shake);
			} else if (!CommonUtils.isNetConnectionAvailable(mContext)) {
				Toast.makeText(mContext, R.string.network_error,
						Toast.LENGTH_SHORT).show();
			} else {
				// 登录
				login();
			}
		}
	}

	class OnRegisterListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(mContext, RegisterActivity.class);
			startActivity(intent);
			// finish() removes the login screen, so going back from registration does not return
			// here.
			finish();
		}

	}

	class OnForgetListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			Intent intentForgetPsw = new Intent(mContext,
					ForgetPswActivity.class);
			// The raw field text, untrimmed, is passed as the mobile extra; this screen stays open
			// underneath.
			intentForgetPsw.putExtra("mobile", mMobile.getText().toString());
			startActivity(intentForgetPsw);
		}

	}

}
