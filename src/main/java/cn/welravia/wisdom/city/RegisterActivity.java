/*
 * Runs the registration screen. One title-bar button reads the mobile, verification code, password
 * fields, checks them in a fixed order and hands a filled Account to RegisterBo. A second button
 * checks only the mobile number and asks GetVerifyCodeBo to send a code. Both click handlers share
 * the lazily loaded shake animation and check the network before any request is made. Pressing
 * back opens LoginActivity and finishes this screen.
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
import cn.welravia.tools.AppHelper;
import cn.welravia.tools.CommonUtils;
import cn.welravia.tools.StringUtil;
import cn.welravia.wisdom.bo.GetVerifyCodeBo;
import cn.welravia.wisdom.bo.RegisterBo;
import cn.welravia.wisdom.entity.Account;
import cn.welravia.wisdom.utils.TopUtil;

/**
 * 注册
 *
 */
public class RegisterActivity extends WisdomActivity {
	private EditText mUserName;
	private EditText mPassword;
	private EditText mRePassword;
	private EditText mEmial;
	private EditText mMobile;
	private EditText mVerityCode;
	private View mReturn;
	private View mSave;
	private View mVerifyBtn;
	/**
	 * Shared by both click handlers and loaded on the first click, so it stays null until a button
	 * is pressed.
	 */
	Animation shake;
	/**
	 * Created once in initData and reused, so each valid submit overwrites the same six fields of
	 * this one object.
	 */
	private Account account;

	@Override
	public void initComponents() {
		mUserName = (EditText) findViewById(R.id.register_username);
		mPassword = (EditText) findViewById(R.id.register_password);
		mRePassword = (EditText) findViewById(R.id.register_password_again);
		mEmial = (EditText) findViewById(R.id.register_email);
		mMobile = (EditText) findViewById(R.id.getphonenumber_mobile);
		mVerityCode = (EditText) findViewById(R.id.getphonenumber_verify_code);
		mVerifyBtn = findViewById(R.id.getphonenumber_btn_verify);
		mSave = findViewById(R.id.top_right);
		// The save button is the title bar's right view, which setCustomTitleTop labels with
		// register_save.
		mSave.setOnClickListener(new OnRegister());
		mVerifyBtn.setOnClickListener(new OnGetVerify());
		mReturn = findViewById(R.id.btn_return);
		mReturn.setOnClickListener(new OnReturnClickListener());
	}

	@Override
	protected void onSkin() {
		super.onSkin();
		Drawable drawable = SkinManager.getDrawable(mContext,
				R.drawable.save_btn_drawable);
		// Uses mSave, so this needs initComponents to have run first or it throws a
		// NullPointerException.
		mSave.setBackgroundDrawable(drawable);
	}

	@Override
	protected int getMainContentViewId() {
		return R.layout.act_register;
	}

	@Override
	protected Class<?> getResouceClass() {
		return R.class;
	}

	@Override
	protected void setCustomTitleTop() {
		TopUtil.updateTitle(this, R.id.top_title, getString(R.string.register));
		TopUtil.updateRightTitle(this, R.id.top_right, R.string.register_save);
	}

	@Override
	protected void initData() {
		account = new Account();
	}

	/**
	 * 获取验证码
	 *
	 */
	class OnGetVerify implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			if (shake == null) {
				shake = AnimationUtils.loadAnimation(mContext, R.anim.shake);
			}
			String strMobile = mMobile.getText().toString().trim();
			// Only the first failing check is shown: an empty field gets the empty message, and a
			// non-empty one that fails isMobile gets the format message.
			if (StringUtil.isEmpty(strMobile)) {
				// 检查手机号是否为空
				CommonUtils.showErrorByEditText(mMobile,
						getString(R.string.register_mobile_empty), shake);
			} else if (!StringUtil.isMobile(strMobile)) {
				// 检查手机号格式是否正确
				CommonUtils.showErrorByEditText(mMobile,
						getString(R.string.register_mobile_error), shake);
			} else {
				// 验证网络情况
				if (!CommonUtils.isNetConnectionAvailable(mContext)) {
					Toast.makeText(mContext, R.string.network_error,
							Toast.LENGTH_SHORT).show();
				} else {
					// A request is sent only when the number passes both checks and the network is
					// up; otherwise only an error or toast is shown.
					GetVerifyCodeBo getVerifyCodeBo = new GetVerifyCodeBo(
							RegisterActivity.this);
					getVerifyCodeBo.getVerifyCode(strMobile);
				}
			}
		}
	}

	/**
	 * 注册
	 *
	 */
	class OnRegister implements View.OnClickListener {

		@Override
		public void onClick(View v) {

			if (shake == null) {
				shake = AnimationUtils.loadAnimation(mContext, R.anim.shake);
			}

			// Every field is trimmed, so passwords are compared and sent without surrounding
			// spaces: "ab " and "ab" count as equal.
			String strUserName = mUserName.getText().toString().trim();
			String strEmail = mEmial.getText().toString().trim();
			String strPassword = mPassword.getText().toString().trim();
			String strRePassword = mRePassword.getText().toString().trim();
			String strVerifyCode = mVerityCode.getText().toString().trim();
			String strMobile = mMobile.getText().toString().trim();

			// Checks run mobile, code, password, password rule, repeat, match; the first failure
			// marks its field and stops, so an empty mobile and an empty code report only the
			// mobile. Username and email are never checked.
			if (StringUtil.isEmpty(strMobile)) {
				// 检查手机号是否为空
				CommonUtils.showErrorByEditText(mMobile,
						getString(R.string.register_mobile_empty), shake);

			} else if (StringUtil.isEmpty(strVerifyCode)) {
				// 检查验证码不能为空
				CommonUtils.showErrorByEditText(mVerityCode,
						getString(R.string.register_verify_code_empty), shake);

			} else if (StringUtil.isEmpty(strPassword)) {
				// 检查密码不能为空
				CommonUtils.showErrorByEditText(mPassword,
						getString(R.string.register_password_empty), shake);

			} else if (!StringUtil.isPwdValid(strPassword)) {
				// 检查密码是否合法
				CommonUtils.showErrorByEditText(mPassword,
						getString(R.string.register_password_valid), shake);

			} else if (StringUtil.isEmpty(strRePassword)) {
				// 检查重复密码不能为空
				CommonUtils.showErrorByEditText(mRePassword,
						getString(R.string.register_password_empty), shake);

			}
			else if (!strPassword.equals(strRePassword)) {
				// 检查密码不一致
				CommonUtils.showErrorByEditText(mRePassword,
						getString(R.string.register_password_not_equal), shake);

			} else {
				// A blank username falls back to the mobile string, so the account always has a
				// non-empty username.
				if (StringUtil.isEmpty(strUserName)) {
					account.setUsername(strMobile);
				} else {
					account.setUsername(strUserName);
				}
				String imsi = AppHelper.getMobileIMSI(mContext);
				account.setEmail(strEmail);
				account.setPassword(strPassword);
				account.setMVerifyCode(strVerifyCode);
				account.setImsi(imsi);
				account.setMobile(strMobile);
				// The account is filled before this check, so an offline attempt still overwrites
				// its fields but sends nothing.
				if (!CommonUtils.isNetConnectionAvailable(mContext)) {
					Toast.makeText(mContext, R.string.network_error,
							Toast.LENGTH_SHORT).show();
				} else {

					// A new RegisterBo is built for each valid click, reading its data from the
					// shared account.
					RegisterBo registerBo = new RegisterBo(mContext);
					registerBo.setParams(account);
					registerBo.register();
				}
			}

		}
	}

	@Override
	public void onBackPressed() {
		// Instead of the default back behaviour, it opens LoginActivity explicitly and then
		// finishes this screen.
		Intent lIntent = new Intent();
		lIntent.setClass(mContext, LoginActivity.class);
		startActivity(lIntent);
		finish();
	}
}
