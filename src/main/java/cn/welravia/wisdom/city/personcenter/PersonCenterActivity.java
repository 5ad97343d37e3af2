/*
 * Person-center screen that shows the signed-in account's name and mobile each time it resumes. It
 * redirects to LoginActivity when no one is signed in. Logout clears the saved credentials and the
 * personcenter account store, then closes the screen.
 */
package cn.welravia.wisdom.city.personcenter;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.welravia.wisdom.city.WisdomCityActivity;
import cn.welravia.wisdom.city.personcenter.datamgr.AccountMgr;
import cn.welravia.wisdom.city.personcenter.entity.Account;
import cn.welravia.wisdom.city.v6.R;
import cn.welravia.wisdom.tools.SharedPreferencesUtil;

/**
 * 个人中心：当前账号，退出登录；未登录时转到登录
 */
public class PersonCenterActivity extends WisdomCityActivity {

	private TextView mName;
	private TextView mMobile;

	@Override
	protected void initComponents() {
		mName = (TextView) findViewById(R.id.person_name);
		mMobile = (TextView) findViewById(R.id.person_mobile);
		findViewById(R.id.person_logout).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// This logout clears only the personcenter store and sets no result, unlike the
				// one in ChangeInformationMainActivity.
				SharedPreferencesUtil.setValue(mContext, "user_name", "");
				SharedPreferencesUtil.setValue(mContext, "user_pwd", "");
				AccountMgr.getInstance().loginOut(mContext);
				finish();
			}
		});
	}

	@Override
	protected void initData() {
	}

	@Override
	protected void onResume() {
		super.onResume();
		Account account = AccountMgr.getInstance().getAccount(mContext);
		// The check runs on every resume, so coming back after logging out elsewhere also
		// redirects. This screen then closes and LoginActivity replaces it.
		if (!AccountMgr.getInstance().isLogin(mContext) || account == null || account.getData() == null) {
			startActivity(new Intent(mContext, LoginActivity.class));
			finish();
			return;
		}
		mName.setText(account.getData().getUserName());
		mMobile.setText(account.getData().getMobile());
	}

	@Override
	protected int getMainContentViewId() {
		return R.layout.act_person_center;
	}
}
