/*
 * Account center that shows the current user's name, mobile and community from AccountMgr, with
 * links to screens that change them. Account data is re-read on every onResume, so the labels
 * match AccountMgr each time the screen comes back into view. The title bar's top_right view
 * doubles as the logout button: setCustomTitleTop gives it text and a background, initComponents
 * attaches the logout listener and onSkin reskins it. Community changes go through a CommunityBo
 * dialog instead of a separate screen.
 */
package cn.welravia.wisdom.city;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.welravia.skin.SkinManager;
import cn.welravia.tools.StringUtil;
import cn.welravia.wisdom.bo.CommunityBo;
import cn.welravia.wisdom.datamgr.AccountMgr;
import cn.welravia.wisdom.entity.Account;
import cn.welravia.wisdom.utils.TopUtil;

/**
 * 个人用户中心
 * 
 */
public class MyAccountActivity extends WisdomActivity {
	private View mNameLayout;
	private View mMobileLayout;
	private View mCommunityLayout;
	private TextView mCommunity;
	private TextView mUsernameText;
	private TextView mPhoneText;
	/**
	 * The last account read by refreshAccount; null before the first resume or when AccountMgr
	 * returns none.
	 */
	private Account account = null;
	private View mLoginOut;
	private View mChangePassword;
	
	private CommunityBo bo;

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, including the first, so the labels are filled here rather than in
		// initData.
		refreshAccount();
	}

	@Override
	protected void initComponents() {
		mUsernameText = (TextView) findViewById(R.id.my_account_name);
		mPhoneText = (TextView) findViewById(R.id.my_account_mobile);
		mCommunity = (TextView) findViewById(R.id.my_community);
		mCommunityLayout = findViewById(R.id.community_layout);
		mCommunityLayout.setOnClickListener(new OnChangeCommunity());
		mNameLayout = findViewById(R.id.account_name_layout);
		mNameLayout.setOnClickListener(new OnChangeName());
		mMobileLayout = findViewById(R.id.account_mobile_layout);
		mMobileLayout.setOnClickListener(new OnChangeMobile());

		mLoginOut = findViewById(R.id.top_right);
		mLoginOut.setOnClickListener(new OnLoginOutListener());
		
		mChangePassword = findViewById(R.id.change_password);
		mChangePassword.setOnClickListener(new OnChangePassword());
	}
	
	@Override
	protected void onSkin() {
		super.onSkin();
		
		// mLoginOut is the top_right view set in initComponents and must exist before this runs.
		Drawable loginOutDrawable = SkinManager.getDrawable(mContext, R.drawable.save_btn_drawable);
		mLoginOut.setBackgroundDrawable(loginOutDrawable);
		
		// The same arrow Drawable is set on all three row icons.
		Drawable iconDrawable = SkinManager.getDrawable(mContext, R.drawable.icon_arrow_right);
		View nameIcon = findViewById(R.id.account_name_icon);
		nameIcon.setBackgroundDrawable(iconDrawable);
		
		View mobileIcon = findViewById(R.id.account_mobile_icon);
		mobileIcon.setBackgroundDrawable(iconDrawable);
		
		View communityIcon = findViewById(R.id.community_icon);
		communityIcon.setBackgroundDrawable(iconDrawable);
		
		Drawable changePwdDrawable = SkinManager.getDrawable(mContext, R.drawable.btn_yellow_bg);
		mChangePassword.setBackgroundDrawable(changePwdDrawable);
	}

	private void refreshAccount() {
		account = AccountMgr.getInstance().getAccount(this);
		// With no account the labels keep whatever text they already had.
		if (account != null) {
			String community = account.getCommunityName();
			// An empty community name is replaced by the no-community placeholder string.
			if (StringUtil.isEmpty(community)) {
				community = getString(R.string.account_community_no);
			}
			mCommunity.setText(community);
			mPhoneText.setText(account.getMobile());
			mUsernameText.setText(account.getUsername());
		}
	}

	class OnChangeCommunity implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			setCommunity();
		}
	}

	public void setCommunity() {
		// Built once with the value of account at the first tap; later refreshes assign the field
		// again, but this CommunityBo keeps the reference it was given.
		if (bo == null) {
			bo = new CommunityBo(this, account);
		}
		bo.showCommunityDialog();
	}

	class OnChangeName implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(mContext, ChangeUsernameActivity.class);
			startActivity(intent);
		}
	}

	class OnChangeMobile implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(mContext, ChangeMobileActivity.class);
			startActivity(intent);
		}
	}
	
	class OnLoginOutListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// 退出登录
			AccountMgr.getInstance().loginOut(mContext);

			Toast.makeText(MyAccountActivity.this, getString(R.string.account_logout_success), Toast.LENGTH_LONG)
					.show();

			// The login screen opens and this one finishes, so going back does not return to the
			// logged-out account page.
			Intent intent = new Intent(mContext, LoginActivity.class);
			startActivity(intent);
			MyAccountActivity.this.finish();
		}

	}
	
	class OnChangePassword implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(mContext, ChangePasswordActivity.class);
			startActivity(intent);
		}

	}

	@Override
	protected int getMainContentViewId() {
		return R.layout.act_account_info;
	}

	@Override
	protected Class<?> getResouceClass() {
		return R.class;
	}

	@Override
	protected void setCustomTitleTop() {
		TopUtil.updateTitle(this, R.id.top_title, getString(R.string.account));
		TopUtil.updateRightTitle(this, R.id.top_right, R.string.account_logout);
		
		// Gives top_right the same save_btn_drawable background that onSkin later loads through
		// SkinManager.
		TopUtil.updateRight(this, R.id.top_right, R.drawable.save_btn_drawable);
	}

	@Override
	protected void initData() {
	}

}
