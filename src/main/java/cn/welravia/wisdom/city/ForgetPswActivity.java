/*
 * Password recovery form. The top-right save button checks the typed phone number (non-empty,
 * mobile format, network available) and then hands it to ForgetPasswordBo. initData prefills the
 * field from the launching intent's mobile extra.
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
import cn.welravia.wisdom.bo.ForgetPasswordBo;
import cn.welravia.wisdom.utils.TopUtil;

/** 忘记密码 */
public class ForgetPswActivity extends WisdomActivity {

	ForgetPasswordBo mBo;
	
	/* 输入手机号 */
	private EditText mobileEdit;

	/**
	 * Holds the number passed in by the caller; the click handler reads the edit text into its own
	 * local instead.
	 */
	private String mobile;
	/* 保存密码 */
	private View mSaveBtn;

	@Override
	protected void onSkin() {
		super.onSkin();
		Drawable drawable = SkinManager.getDrawable(mContext,
				R.drawable.save_btn_drawable);
		mSaveBtn.setBackgroundDrawable(drawable);
	}

	@Override
	protected void initComponents() {
		// 手机号
		mobileEdit = (EditText) findViewById(R.id.mobile);

		// 保存按钮
		mSaveBtn = findViewById(R.id.top_right);
		// The save button is the top-bar view, which setCustomTitleTop labels and onSkin restyles.
		mSaveBtn.setOnClickListener(new OnSaveClickListener());
		
	}

	/** 逻辑处理，判断是否为空 */
	class OnSaveClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {

			Animation shake = AnimationUtils.loadAnimation(mContext,
					R.anim.shake);// 动画
			
			String mobile = mobileEdit.getText().toString().trim();

			if (StringUtil.isEmpty(mobile)) {
				CommonUtils.showErrorByEditText(mobileEdit,
						getString(R.string.forget_mobile_empty), shake);
				return;
			}
			
			// Checked only after the empty test, so each failure shows its own message with the
			// shake animation.
			if(!StringUtil.isMobile(mobile)){
				CommonUtils.showErrorByEditText(mobileEdit,
						getString(R.string.forget_mobile_error), shake);
				return;
			}

			// 判断网络是否可用
			if (!CommonUtils.isNetConnectionAvailable(mContext)) {
				Toast.makeText(mContext, R.string.network_error,
						Toast.LENGTH_SHORT).show();
				return;
			}

			// Only the phone number carries data; the password argument is an empty string.
			save(mobile, "");
			
		}
	}

	private void save(String mobile, String password) {

		// One ForgetPasswordBo is created lazily and reused for every later save.
		if (mBo == null) {
			mBo = new ForgetPasswordBo(this);
		}
		mBo.start(mobile, password);
	}
	
	@Override
	protected int getMainContentViewId() {
		return R.layout.act_forget_password;
	}


	@Override
	protected Class<?> getResouceClass() {
		return R.class;
	}

	@Override
	protected void setCustomTitleTop() {
		TopUtil.updateRightTitle(this, R.id.top_right, R.string.forget_save);
		TopUtil.updateTitle(this, R.id.top_title, R.string.forget);
		
	}

	@Override
	protected void initData() {
		// getExtras() is used directly, so this screen expects to be started with an extras
		// bundle.
		mobile = this.getIntent().getExtras().getString("mobile");
		// The mobile number from the launching intent is prefilled.
		mobileEdit.setText(mobile);
		
	}

}
