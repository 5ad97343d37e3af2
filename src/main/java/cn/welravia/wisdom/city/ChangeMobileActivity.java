/*
 * Confirms the current phone number and account password before moving on to entering a new
 * number. The account is loaded while the views are set up, and its mobile number is prefilled. A
 * tap on the next button checks the fields in order, marks only the first failing field with a
 * shake, and on success starts NewMobileActivity carrying the old number.
 */
package cn.welravia.wisdom.city;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;

import cn.welravia.skin.SkinManager;
import cn.welravia.tools.CommonUtils;
import cn.welravia.tools.StringUtil;
import cn.welravia.wisdom.datamgr.AccountMgr;
import cn.welravia.wisdom.entity.Account;
import cn.welravia.wisdom.utils.TopUtil;

public class ChangeMobileActivity extends WisdomActivity {
	private EditText mMobile;
	private EditText mPassword;
	private View mNext;
	private Account account;
	/**
	 * Loaded on the first tap and reused for all later error shakes.
	 */
	Animation shake;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initComponents() {
		// Loaded here instead of in initData, because the mobile field is prefilled from it right
		// away.
		account = AccountMgr.getInstance().getAccount(this);

		mMobile = (EditText) findViewById(R.id.change_mobile_oldnumber);
		mPassword = (EditText) findViewById(R.id.change_mobile_password);

		mMobile.setText(account.getMobile());

		mNext = findViewById(R.id.changemobile_btn);
		mNext.setOnClickListener(new OnNext());
	}

	@Override
	protected void onSkin() {
		super.onSkin();

		// next
		Drawable nextDrawable = SkinManager.getDrawable(mContext,
				R.drawable.save_btn_drawable);
		mNext.setBackgroundDrawable(nextDrawable);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The password field is cleared every time the screen resumes, including on return from
		// NewMobileActivity.
		mPassword.setText("");
	}

	@Override
	protected int getMainContentViewId() {
		return R.layout.act_change_mobile;
	}

	@Override
	protected Class<?> getResouceClass() {
		return R.class;
	}

	@Override
	protected void setCustomTitleTop() {
		TopUtil.updateTitle(this, R.id.top_title, R.string.change_mobile);
	}

	@Override
	protected void initData() {

	}

	class OnNext implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			if (shake == null) {
				shake = AnimationUtils.loadAnimation(mContext,
						R.anim.shake);
			}

			String oldmobile = mMobile.getText().toString().trim();
			String password = mPassword.getText().toString().trim();
			// The password is checked only locally against the stored account password; nothing is
			// sent in this step.
			String oldpassword = account.getPassword();

			if (StringUtil.isEmpty(oldmobile)) {
				CommonUtils.showErrorByEditText(mMobile,
						getString(R.string.change_mobile_mobile_empty), shake);
			} else if (!StringUtil.isMobile(oldmobile)) {
				CommonUtils.showErrorByEditText(mMobile,
						getString(R.string.change_mobile_mobile_error), shake);
			} else if (StringUtil.isEmpty(password)) {
				CommonUtils.showErrorByEditText(mPassword,
						getString(R.string.change_mobile_password_empty), shake);
			} else if (!oldpassword.equals(password)) {
				CommonUtils.showErrorByEditText(mPassword, getString(
						R.string.change_mobile_password_wrong), shake);
				// After a wrong password the field is emptied, so the next attempt starts blank.
				mPassword.setText("");
			} else {
				Intent intent = new Intent(mContext, NewMobileActivity.class);
				// The trimmed number is passed as the "oldnumber" extra.
				intent.putExtra("oldnumber", oldmobile);
				startActivity(intent);
			}
		}
	}
}
