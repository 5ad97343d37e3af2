/*
 * Profile-edit screen that bridges two account stores. Before opening an edit screen it copies the
 * signed-in account from the personcenter AccountMgr into cn.welravia.wisdom.datamgr.AccountMgr.
 * On return, onResume compares that store with the values handed over in mHanded; if they differ,
 * it shows the changed values and logs in again with them. Logout clears the saved credentials and
 * both stores.
 */
package cn.welravia.wisdom.city.personcenter;

import android.content.Intent;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import cn.welravia.wisdom.city.ChangeMobileActivity;
import cn.welravia.wisdom.city.ChangePasswordActivity;
import cn.welravia.wisdom.city.ChangeUsernameActivity;
import cn.welravia.wisdom.city.WisdomCityActivity;
import cn.welravia.wisdom.city.personcenter.bo.LoginBo;
import cn.welravia.wisdom.city.personcenter.datamgr.AccountMgr;
import cn.welravia.wisdom.city.personcenter.entity.Account;
import cn.welravia.wisdom.city.v6.R;
import cn.welravia.wisdom.http.BaseResp;
import cn.welravia.wisdom.http.HttpCallBack;
import cn.welravia.wisdom.tools.SharedPreferencesUtil;
import cn.welravia.wisdom.tools.StringUtil;

/**
 * 修改个人资料：显示当前账号的昵称和手机号，进入修改昵称、手机号、密码（账号页面共用的修改界面），退出登录。
 * 修改界面读写的是账号管理（cn.welravia.wisdom.datamgr.AccountMgr）中的账号，进入前把当前登录的账号交给它；
 * 返回时若账号已被修改，用修改后的手机号和密码重新登录，刷新当前账号。
 */
public class ChangeInformationMainActivity extends WisdomCityActivity {

	private TextView mName;
	private TextView mMobile;
	/** 交给修改界面时的昵称、手机号、密码 */
	private String[] mHanded;

	@Override
	protected void initComponents() {
		mName = (TextView) findViewById(R.id.info_name);
		mMobile = (TextView) findViewById(R.id.info_mobile);
		findViewById(R.id.info_change_name).setOnClickListener(new Open(ChangeUsernameActivity.class));
		findViewById(R.id.info_change_mobile).setOnClickListener(new Open(ChangeMobileActivity.class));
		findViewById(R.id.info_change_password).setOnClickListener(new Open(ChangePasswordActivity.class));
		findViewById(R.id.info_logout).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Blanks the saved mobile and password that LoginBo.autoLogin reads back.
				SharedPreferencesUtil.setValue(mContext, "user_name", "");
				SharedPreferencesUtil.setValue(mContext, "user_pwd", "");
				AccountMgr.getInstance().loginOut(mContext);
				cn.welravia.wisdom.datamgr.AccountMgr.getInstance().loginOut(mContext);
				// Reports RESULT_OK to an activity that started this one for a result.
				setResult(RESULT_OK);
				finish();
			}
		});
	}

	@Override
	protected void initData() {
	}

	@Override
	protected int getMainContentViewId() {
		return R.layout.act_change_information;
	}

	@Override
	protected void onResume() {
		super.onResume();
		Account account = AccountMgr.getInstance().getAccount(mContext);
		// With no signed-in account there is nothing to show, so the screen closes. This check
		// also runs on return from an edit screen.
		if (account == null || account.getData() == null) {
			finish();
			return;
		}
		show(account.getData().getUserName(), account.getData().getMobile());
		cn.welravia.wisdom.entity.Account changed = cn.welravia.wisdom.datamgr.AccountMgr.getInstance().getAccount(mContext);
		// Any difference in name, mobile or password counts as a change. For example, handing over
		// mobile M and finding M2 in the other store shows M2 and logs in with M2 and the stored
		// password.
		if (mHanded != null && changed != null && !(same(changed.getUsername(), mHanded[0])
				&& same(changed.getMobile(), mHanded[1]) && same(changed.getPassword(), mHanded[2]))) {
			show(changed.getUsername(), changed.getMobile());
			// The new values come from the other store, because the personcenter store keeps the
			// old account until the login reply arrives.
			relogin(changed.getMobile(), changed.getPassword());
		}
		mHanded = null;
	}

	private void show(String name, String mobile) {
		mName.setText(StringUtil.isEmpty(name) ? mobile : name);
		mMobile.setText(mobile);
	}

	private static boolean same(String a, String b) {
		// Null-tolerant equality: two nulls match, but null never matches a value.
		return a == null ? b == null : a.equals(b);
	}

	private void relogin(String mobile, String password) {
		new LoginBo(new HttpCallBack<BaseResp>() {
			@Override
			public void call(BaseResp resp) {
				if (resp.isSuccess()) {
					// Only a successful login refreshes the personcenter account and sets
					// RESULT_OK; a failure or network error changes nothing.
					AccountMgr.getInstance().refreshAccountInfo(mContext, (Account) resp.getObj());
					setResult(RESULT_OK);
				}
			}

			@Override
			public void onNetWorkError() {
			}

			@Override
			public void progress(Object... obj) {
			}
		}, this).login(mobile, password, "", "", mContext);
	}

	/** 把当前账号（连同登录时保存的密码）交给修改界面，再打开它 */
	private class Open implements View.OnClickListener {
		private final Class<?> mTarget;

		Open(Class<?> target) {
			mTarget = target;
		}

		@Override
		public void onClick(View v) {
			// Relies on onResume having already closed the screen when no account exists.
			Account.AccountData data = AccountMgr.getInstance().getAccount(mContext).getData();
			cn.welravia.wisdom.entity.Account a = new cn.welravia.wisdom.entity.Account();
			a.setMobile(data.getMobile());
			a.setUsername(data.getUserName());
			a.setImsi(data.getImsi());
			String pwd = SharedPreferencesUtil.getValue(mContext, "user_pwd");
			// The saved password is Base64, as LoginBo writes it, and is decoded before being
			// handed over. An empty pref becomes an empty password.
			a.setPassword(StringUtil.isEmpty(pwd) ? "" : new String(Base64.decode(pwd, Base64.DEFAULT)));
			cn.welravia.wisdom.datamgr.AccountMgr.getInstance().refresh(mContext, a);
			// The snapshot is taken after the refresh, so onResume compares against exactly what
			// the edit screen received.
			mHanded = new String[] { a.getUsername(), a.getMobile(), a.getPassword() };
			startActivity(new Intent(mContext, mTarget));
		}
	}
}
