/*
 * Keeps one Account as JSON under a single preference key. Saving overwrites it, and removing
 * writes an empty string. Reading treats empty or missing text as no account and returns null.
 * isAccountExist counts an account only when it has a non-empty mobile number.
 */
package cn.welravia.wisdom.utils;

import android.content.Context;

import cn.welravia.tools.JsonUtil;
import cn.welravia.tools.SharedPreferencesUtil;
import cn.welravia.tools.StringUtil;
import cn.welravia.wisdom.entity.Account;

/**
 * 本地保存的帐号（以 JSON 存于首选项）
 */
public class AccountUtil {

	private static final String KEY_ACCOUNT = "k_account_info";

	public static void saveAccountInfo(Context context, Account account) {
		SharedPreferencesUtil.setValue(context, KEY_ACCOUNT, JsonUtil.toJson(account));
	}

	public static Account readAccountInfo(Context context) {
		String json = SharedPreferencesUtil.getValue(context, KEY_ACCOUNT);
		if (StringUtil.isEmpty(json)) {
			return null;
		}
		return JsonUtil.toObject(json, Account.class);
	}

	public static void removeAccountInfo(Context context) {
		SharedPreferencesUtil.setValue(context, KEY_ACCOUNT, "");
	}

	public static boolean isAccountExist(Account account) {
		return account != null && !StringUtil.isEmpty(account.getMobile());
	}
}
