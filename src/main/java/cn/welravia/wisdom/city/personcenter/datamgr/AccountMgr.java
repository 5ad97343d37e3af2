/*
 * Holds the current login account as a process-wide singleton, with one copy in memory and one as
 * Gson JSON in shared preferences. refreshAccountInfo and loginOut write both copies and the
 * k_is_login and k_phone_number keys, then notify observers and send a global broadcast.
 * getAccount restores the memory copy from preferences after a restart, and getMobile and isLogin
 * are built on it.
 */
package cn.welravia.wisdom.city.personcenter.datamgr;

import android.content.Context;
import android.content.Intent;

import cn.welravia.wisdom.base.DataManager;
import cn.welravia.wisdom.city.personcenter.entity.Account;
import cn.welravia.wisdom.tools.SharedPreferencesUtil;
import cn.welravia.wisdom.tools.StringUtil;

import com.google.gson.Gson;

/**
 * 当前登录账号：内存中一份，偏好中保存一份，登录状态变化时通知观察者。
 */
public class AccountMgr extends DataManager {

	/** 保存的账号信息 */
	private static final String K_ACCOUNT = "k_v6_account";

	/**
	 * Created eagerly when the class loads, so getInstance never returns null and needs no
	 * locking.
	 */
	private static AccountMgr mInstance = new AccountMgr();

	private Account account;

	private AccountMgr() {
	}

	public static AccountMgr getInstance() {
		return mInstance;
	}

	/**
	 * 登录成功后保存账号；为空时忽略
	 */
	public void refreshAccountInfo(Context context, Account account) {
		// An account without data is never stored here, so getMobile never sees a stored account
		// whose data is null through this path.
		if (account == null || account.getData() == null) {
			return;
		}
		this.account = account;
		SharedPreferencesUtil.setValue(context, K_ACCOUNT, new Gson().toJson(account));
		SharedPreferencesUtil.setValue(context, "k_is_login", "true");
		SharedPreferencesUtil.setValue(context, "k_phone_number", account.getData().getMobile());
		// Observers run after preferences are written, so a listener that calls getAccount or
		// getMobile already sees the new account.
		notifyDataSetChanged();
		// 登录广播（惠购等网页标签据此重新加载）
		context.sendBroadcast(new Intent("action_login"));
	}

	/**
	 * 退出登录
	 */
	public void loginOut(Context context) {
		account = null;
		// An empty string works as removal because getAccount treats an empty stored value as no
		// account.
		SharedPreferencesUtil.setValue(context, K_ACCOUNT, "");
		SharedPreferencesUtil.setValue(context, "k_is_login", "false");
		SharedPreferencesUtil.setValue(context, "k_phone_number", "");
		notifyDataSetChanged();
		context.sendBroadcast(new Intent("action_logout"));
	}

	/**
	 * 当前账号；未登录时为null
	 */
	public Account getAccount(Context context) {
		// Preferences are read only while the memory copy is null; after loginOut every call reads
		// the stored empty string again and returns null.
		if (account == null) {
			String json = SharedPreferencesUtil.getValue(context, K_ACCOUNT);
			if (!StringUtil.isEmpty(json)) {
				account = new Gson().fromJson(json, Account.class);
			}
		}
		return account;
	}

	public boolean isLogin(Context context) {
		// Login is judged by a non-empty mobile from the stored account, not by the k_is_login
		// key.
		return !StringUtil.isEmpty(getMobile(context));
	}

	/**
	 * 登录的手机号；未登录时为null
	 */
	public String getMobile(Context context) {
		Account a = getAccount(context);
		return a == null || a.getData() == null ? null : a.getData().getMobile();
	}
}
