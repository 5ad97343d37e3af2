/*
 * Keeps the signed-in account as a process-wide singleton, caching it in memory and mirroring it
 * to storage through AccountUtil and SharedPreferencesUtil. refresh stores a new account and sets
 * the login flag and phone number, while loginOut clears all three and resets the news binding.
 * getAccount reloads from storage whenever the cached copy is null, and both writers call
 * notifyDataSetChanged so DataManager listeners see the change.
 */
package cn.welravia.wisdom.datamgr;

import android.content.Context;

import cn.welravia.base.DataManager;
import cn.welravia.tools.AppHelper;
import cn.welravia.tools.SharedPreferencesUtil;
import cn.welravia.wisdom.entity.Account;
import cn.welravia.wisdom.utils.AccountUtil;

public class AccountMgr extends DataManager {

	private static AccountMgr mInstance = new AccountMgr();

	/**
	 * Null means not yet loaded or logged out; getAccount then falls back to stored data.
	 */
	private Account account;

	private AccountMgr() {

	}

	public static AccountMgr getInstance() {
		if (mInstance == null) {
			mInstance = new AccountMgr();
		}
		return mInstance;
	}

	/**
	 * A null account is ignored: nothing is saved and listeners are not notified.
	 */
	public void refresh(Context context, Account account) {
		if (account != null) {
			this.account = account;
			// 保存账号信息
			AccountUtil.saveAccountInfo(context, account);
			// 已登录
			SharedPreferencesUtil.setValue(context, "k_is_login",
					"true");
			// 保存手机号码
			SharedPreferencesUtil.setValue(context,
					"k_phone_number", account.getMobile());
			this.notifyDataSetChanged();
		}
	}

	public void loginOut(Context context) {
		// Stored flags are overwritten with "false" and "" rather than removed.
		AccountUtil.removeAccountInfo(context);
		// 解除新闻账号绑定
		SharedPreferencesUtil.setBoolean(context, "k_bind_news_account",
				false);
		// 未登录
		SharedPreferencesUtil.setValue(context, "k_is_login",
				"false");
		// 清除手机号码
		SharedPreferencesUtil
				.setValue(context, "k_phone_number", "");
		account = null;
		this.notifyDataSetChanged();
	}
	
	public String getMobile(Context context){
		// Goes through getAccount so that a cold start reads the stored account before taking its
		// mobile number.
		account = this.getAccount(context);
		return account != null ? account.getMobile(): null;
	}

	public Account getAccount(Context context) {
		if (account == null) {
			account = AccountUtil.readAccountInfo(context);
		}
		return account;
	}

	public String getImsi(Context context) {
		return AppHelper.getMobileIMSI(context);
	}

}
