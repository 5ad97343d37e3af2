/*
 * Wraps the login request. login posts mobile, password, verify code, login type and IMSI as JSON
 * and parses the reply as Account; on success it saves mobile and password Base64-encoded in prefs
 * before passing the reply to the caller's callback. autoLogin reads those prefs back, decodes
 * them and calls login. When nothing is saved, autoLogin reports a failure straight to the
 * callback instead.
 */
package cn.welravia.wisdom.city.personcenter.bo;

import android.app.Activity;
import android.content.Context;
import android.util.Base64;

import cn.welravia.wisdom.base.CommonStandardTask;
import cn.welravia.wisdom.city.common.Config;
import cn.welravia.wisdom.city.personcenter.entity.Account;
import cn.welravia.wisdom.http.BaseResp;
import cn.welravia.wisdom.http.HttpCallBack;
import cn.welravia.wisdom.tools.AppHelper;
import cn.welravia.wisdom.tools.JsonUtil;
import cn.welravia.wisdom.tools.SharedPreferencesUtil;
import cn.welravia.wisdom.tools.StringUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录：用手机号和密码登录，成功后保存账号（prefs user_name/user_pwd，Base64）供下次自动登录
 */
public class LoginBo {

	public static final String URL_LOGIN = Config.GET_SERVER_ROOT_URL() + "icity-api-client-other-web/v6/user/login";

	private final HttpCallBack<BaseResp> mCallBack;
	private final Activity mActivity;

	public LoginBo(HttpCallBack<BaseResp> callBack, Activity activity) {
		mCallBack = callBack;
		mActivity = activity;
	}

	public void login(final String mobile, final String password, String verifyCode, String type,
			final Context context) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("mobile", mobile);
		params.put("password", password);
		params.put("verify_code", verifyCode);
		params.put("login_type", type);
		params.put("imsi", AppHelper.getMobileIMSI(context));
		CommonStandardTask task = CommonStandardTask.newInstance(new HttpCallBack<BaseResp>() {
			@Override
			public void call(BaseResp resp) {
				if (resp.isSuccess()) {
					SharedPreferencesUtil.setValue(context, "user_name",
							Base64.encodeToString(mobile.getBytes(), Base64.DEFAULT));
					SharedPreferencesUtil.setValue(context, "user_pwd",
							Base64.encodeToString(password.getBytes(), Base64.DEFAULT));
				}
				// Called for success and failure alike, after any saving.
				mCallBack.call(resp);
			}

			@Override
			public void onNetWorkError() {
				mCallBack.onNetWorkError();
			}

			@Override
			public void progress(Object... obj) {
			}
		}, mActivity, Account.class);
		task.setContentType("application/json;charset=UTF-8");
		task.setParams(URL_LOGIN, JsonUtil.toJson(params), "");
		task.execute();
	}

	/** 用保存的账号登录；没有保存的账号时回调失败 */
	public void autoLogin(Context context) {
		String mobile = SharedPreferencesUtil.getValue(context, "user_name");
		String password = SharedPreferencesUtil.getValue(context, "user_pwd");
		if (StringUtil.isEmpty(mobile) || StringUtil.isEmpty(password)) {
			BaseResp resp = new BaseResp();
			// Delivers a locally built response with status "1" and a description, and sends no
			// request.
			resp.setStatus("1");
			resp.setDesc("no saved account");
			mCallBack.call(resp);
			return;
		}
		login(new String(Base64.decode(mobile, Base64.DEFAULT)), new String(Base64.decode(password, Base64.DEFAULT)),
				"", "", context);
	}
}
