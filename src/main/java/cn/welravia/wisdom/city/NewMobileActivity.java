/*
 * Screen where the user enters a new mobile number, asks for a verification code for it, and then
 * submits the number and code together. Both click listeners read and trim the text fields. They
 * reject empty input by shaking the offending field with an error, and show a toast when no
 * network connection is available. Otherwise they pass the values to business objects that are
 * created on first use with this activity. The shake animation is loaded once, on the first click,
 * and both listeners share it.
 */
package cn.welravia.wisdom.city;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.Toast;

import cn.welravia.skin.SkinManager;
import cn.welravia.tools.CommonUtils;
import cn.welravia.tools.StringUtil;
import cn.welravia.wisdom.bo.ChangeMobileBo;
import cn.welravia.wisdom.bo.GetVerifyCodeBo;
import cn.welravia.wisdom.utils.TopUtil;

public class NewMobileActivity extends WisdomActivity{

	private EditText mMobile;
	private EditText mVerifyCode;
	private View mGetVerifyCode;
	private View mSave;
	GetVerifyCodeBo mVerifyCodeBo;
	ChangeMobileBo mChangeMobileBo;
	/**
	 * Shared by both listeners; it stays null until the first click on either button loads it.
	 */
	Animation shake;

	@Override
	public void initComponents() {
		mMobile = (EditText) findViewById(R.id.changemobile_mobile);
		mVerifyCode = (EditText) findViewById(R.id.changemobile_verify_code);
		mGetVerifyCode = findViewById(R.id.changemobile_btn_verify);
		mGetVerifyCode.setOnClickListener(new OnGetVerifyCode());
		// The save button is the title bar's right-hand view: setCustomTitleTop sets its text and
		// onSkin replaces its background.
		mSave = findViewById(R.id.top_right);
		mSave.setOnClickListener(new OnSave());
	}
	
	@Override
	protected void onSkin() {
		super.onSkin();
		// titlebar
		Drawable saveDrawable = SkinManager.getDrawable(mContext,
				R.drawable.save_btn_drawable);
		mSave.setBackgroundDrawable(saveDrawable);
	}
	

	@Override
	protected void initData() {
		
	}
	
	class OnGetVerifyCode implements View.OnClickListener{

		public void onClick(View v) {
			if (shake == null) {
				shake = AnimationUtils.loadAnimation(mContext, R.anim.shake);
			}
			String mobile = mMobile.getText().toString().trim();
			
			// The checks run in order, so an empty number is reported before the network is
			// checked, and no request goes out.
			if(StringUtil.isEmpty(mobile)){
				CommonUtils.showErrorByEditText(mMobile, getString(R.string.change_mobile_mobile_empty), shake);
				
			}else if(!CommonUtils.isNetConnectionAvailable(mContext)){
				Toast.makeText(mContext, R.string.network_error, Toast.LENGTH_SHORT).show();
				
			}else{
				// Created on the first valid request and reused for every later one.
				if(mVerifyCodeBo == null){
					mVerifyCodeBo = new GetVerifyCodeBo(NewMobileActivity.this);
				}
				mVerifyCodeBo.getVerifyCode(mobile);
			}
		}
		
	}
	
	class OnSave implements View.OnClickListener{

		public void onClick(View v) {
			if (shake == null) {
				shake = AnimationUtils.loadAnimation(mContext, R.anim.shake);
			}
			String mobile = mMobile.getText().toString().trim();
			String verifyCode = mVerifyCode.getText().toString().trim();
			
			// The number is checked before the code, so when both are empty only the number field
			// shows the error.
			if(StringUtil.isEmpty(mobile)){
				CommonUtils.showErrorByEditText(mMobile, getString(R.string.change_mobile_mobile_empty), shake);
				
			}else if(StringUtil.isEmpty(verifyCode)){
				CommonUtils.showErrorByEditText(mVerifyCode, getString(R.string.change_mobile_verify_code_empty), shake);
				
			}else if(!CommonUtils.isNetConnectionAvailable(mContext)){
				Toast.makeText(mContext, R.string.network_error, Toast.LENGTH_SHORT).show();
				
			}else{
				// Like the verification-code object, this is built once and kept for repeated
				// saves.
				if(mChangeMobileBo == null){
					mChangeMobileBo = new ChangeMobileBo(NewMobileActivity.this);
				}
				mChangeMobileBo.changeMobile(mobile, verifyCode);
			}
		}
		
	}


	@Override
	protected int getMainContentViewId() {
		return R.layout.act_changemobile_newnumber;
	}

	@Override
	protected Class<?> getResouceClass() {
		return R.class;
	}

	@Override
	protected void setCustomTitleTop() {
		TopUtil.updateTitle(this, R.id.top_title, R.string.change_mobile);
		TopUtil.updateRightTitle(this, R.id.top_right, R.string.change_mobile_save);
	}

}
