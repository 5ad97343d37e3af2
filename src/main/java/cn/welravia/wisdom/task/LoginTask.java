/*
 * Background task that checks a mobile and password with the login service, sending the device
 * IMSI along with them. On success it builds an Account from the reply's username and community
 * fields plus the sent credentials. setParams must be called before execution. The response's
 * status and desc come from the reply JSON, and a parse failure sets status -1.
 */
package cn.welravia.wisdom.task;

import android.content.Context;

import cn.welravia.base.BaseTask;
import cn.welravia.config.Constants;
import cn.welravia.http.BaseResp;
import cn.welravia.http.HttpCallBack;
import cn.welravia.http.HttpRequest;
import cn.welravia.tools.AppHelper;
import cn.welravia.tools.Log;
import cn.welravia.wisdom.entity.Account;
import cn.welravia.wisdom.resp.LoginResp;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 登录认证任务
 *  
 */
public class LoginTask extends BaseTask<Void, Void, BaseResp> {
	
	private String mobile;
	private String password;
	private String imsi;
	
	public LoginTask(HttpCallBack<LoginResp> iCall, Context context) {
		super(iCall, context);
		// The IMSI is read once, when the task is built.
		this.imsi = AppHelper.getMobileIMSI(mContext);
	}

	public void setParams(String mobile, String password) {
		this.mobile = mobile;
		this.password = password;
	}

	@Override
	protected BaseResp doInBackground(Void... params) {

		String url = Constants.UrlConfig.URL_LOGIN_CHECK;
		HttpRequest request = new HttpRequest(LoginResp.class);
		request.addParameter("mobile", mobile);
		request.addParameter("imsi", imsi);
		request.addParameter("password", password);
		// No try block surrounds this call, so anything it throws leaves doInBackground.
		LoginResp resp = (LoginResp) request.execute(url);
		if (resp.isSuccess()) {
			
			Account account = new Account();
			
			String result=resp.getHttpResult();
			try {
				// Keys are read in order, so a missing key stops parsing there and the account
				// keeps only the fields set before it.
				JSONObject jsonObject = new JSONObject(result);
				account.setUsername(jsonObject.getString("username"));
				account.setImsi(imsi);
				account.setMobile(mobile);
				account.setPassword(password);
				account.setCommunityCode(jsonObject.getString("community_code"));
				account.setCommunityName(jsonObject.getString("community_name"));
				
				String status = jsonObject.getString("status");
				String desc = jsonObject.getString("desc");
				resp.setStatus(status);
				resp.setDesc(desc);
				
				resp.setAccount(account);	//正常返回
			} catch (JSONException e) {
				Log.e(e.getMessage(), e);
				resp.setStatus("-1");
			}
			
			// Runs after the catch as well, so even after a parse failure the response carries the
			// partly filled account.
			resp.setAccount(account);
		}
		
		return resp;
	}

}
