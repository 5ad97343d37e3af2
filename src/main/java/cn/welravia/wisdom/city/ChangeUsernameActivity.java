/*
 * Lets the user change the account's user name from a single text field. Tapping the save button
 * in the top bar trims the input and rejects an empty name or one equal to the current name,
 * marking the field with a shake. Any other name is passed to ChangeUserNameBo. initData loads the
 * account that the comparison reads, so it must run before a save tap.
 */
package cn.welravia.wisdom.city;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;

import cn.welravia.skin.SkinManager;
import cn.welravia.tools.CommonUtils;
import cn.welravia.tools.StringUtil;
import cn.welravia.wisdom.bo.ChangeUserNameBo;
import cn.welravia.wisdom.datamgr.AccountMgr;
import cn.welravia.wisdom.entity.Account;
import cn.welravia.wisdom.utils.TopUtil;

public class ChangeUsernameActivity extends WisdomActivity {

	private View mSaveBtn;
	private EditText mUserName;
	/**
	 * Created on the first accepted name and reused for later requests.
	 */
	ChangeUserNameBo bo;
	private Account account;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initComponents() {
		mSaveBtn = findViewById(R.id.top_right);
		mUserName = (EditText) findViewById(R.id.username);
		mSaveBtn.setOnClickListener(new OnSave());
	}

	@Override
	protected void onSkin() {
		super.onSkin();

		// save
		Drawable saveDrawable = SkinManager.getDrawable(mContext,
				R.drawable.save_btn_drawable);
		mSaveBtn.setBackgroundDrawable(saveDrawable);
	}

	class OnSave implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			sendRequest();
		}
	}

	private void sendRequest() {
		// The shake animation is loaded again on every tap.
		Animation shake = AnimationUtils.loadAnimation(this,
				R.anim.shake);
		String username = mUserName.getText().toString().trim();
		if (StringUtil.isEmpty(username)) {
			CommonUtils.showErrorByEditText(mUserName,
					getString(R.string.change_name_hint), shake);
		} else if (username.equals(account.getUsername())) {
			CommonUtils.showErrorByEditText(mUserName,
					getString(R.string.change_name_input_diff_name), shake);
		} else {
			if (bo == null) {
				bo = new ChangeUserNameBo(this);
			}
			// No network check is made here before the request, unlike the password screen.
			bo.changeUserName(username);
		}
	}

	@Override
	protected int getMainContentViewId() {
		return R.layout.act_change_username;
	}

	@Override
	protected Class<?> getResouceClass() {
		return R.class;
	}

	@Override
	protected void setCustomTitleTop() {
		TopUtil.updateTitle(this, R.id.top_title, getString(R.string.change_name));
		TopUtil.updateRight(this, R.id.top_right, R.drawable.save_btn_drawable);
		TopUtil.updateRightTitle(this, R.id.top_right, R.string.change_name_save);
	}

	@Override
	protected void initData() {
		account = AccountMgr.getInstance().getAccount(this);
	}
}
