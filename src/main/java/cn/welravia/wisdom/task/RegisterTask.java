/*
 * Submits the account's registration fields with the current city code. On an HTTP success, the
 * status and desc in the JSON body replace those of the response and the account is attached.
 */
package cn.welravia.wisdom.task;

import android.content.Context;

import cn.welravia.base.BaseTask;
import cn.welravia.config.Constants;
import cn.welravia.http.BaseResp;
import cn.welravia.http.HttpCallBack;
import cn.welravia.http.HttpRequest;
import cn.welravia.tools.Log;
import cn.welravia.wisdom.entity.Account;
import cn.welravia.wisdom.resp.RegisterResp;
import cn.welravia.wisdom.utils.MenuUtil;

import org.json.JSONObject;

public class RegisterTask extends BaseTask<Void, Void, Void> {
	private Account mAccount;

	public RegisterTask(Context context, HttpCallBack<RegisterResp> call, Account account) {
		super(call, context);
		this.mAccount = account;
	}

	@Override
	protected BaseResp doInBackground(Void... params) {
		HttpRequest request = new HttpRequest(RegisterResp.class);
		// Falls back to the default city code when none is stored.
		String cityCode = MenuUtil.getCityCode(mContext,  Constants.getDefaultCityCode(mContext));
		RegisterResp registerResp = new RegisterResp();
		try {
			request.addParameter("mobile", mAccount.getMobile());
			request.addParameter("imsi", mAccount.getImsi());
			request.addParameter("username", mAccount.getUsername());
			request.addParameter("password", mAccount.getPassword());
			request.addParameter("sms", mAccount.getMVerifyCode());
			request.addParameter("email", mAccount.getEmail());
			request.addParameter("city_code", cityCode);

			registerResp = (RegisterResp) request.execute(Constants.UrlConfig.URL_REGISTER);

			// 注册的响应消息
			if (registerResp.isSuccess()) {
				String result = registerResp.getHttpResult();
				JSONObject jsonObject;
				// JSONObject.getString throws if status or desc is missing, and so does the
				// constructor if the body is not a JSON object. Either case lands in the catch.
				jsonObject = new JSONObject(result);
				String status = jsonObject.getString("status");
				String desc = jsonObject.getString("desc");
				registerResp.setStatus(status); // 返回状态码给UI层
				registerResp.setDesc(desc);
				// The account is attached whenever the body parses, whatever status the server
				// returned, so the caller has to check the status.
				registerResp.setAccount(mAccount);
			}

		} catch (Exception e) {
			Log.e(e.getMessage(), e);
			// Any exception marks the response in hand as "-1" with a generic desc, overwriting
			// any status and desc already read from the body.
			registerResp.setStatus("-1");
			registerResp.setDesc("请求异常");
		}
		return registerResp;
	}
}
