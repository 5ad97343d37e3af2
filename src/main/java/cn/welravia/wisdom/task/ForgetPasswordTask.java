/*
 * Background task that sends the mobile, IMSI and user name to the forgotten-password endpoint and
 * copies the status and desc fields of the JSON reply onto the response. setParam must run before
 * the task executes; otherwise the fields are still null when the request is built.
 */
package cn.welravia.wisdom.task;

import cn.welravia.base.BaseTask;
import cn.welravia.config.Constants;
import cn.welravia.http.BaseResp;
import cn.welravia.http.HttpCallBack;
import cn.welravia.http.HttpRequest;
import cn.welravia.tools.Log;

import org.json.JSONObject;

/**
 * 找回密码任务
 * @des  找回密码任务
 */
public class ForgetPasswordTask extends BaseTask<Void, Void, Void> {

	private String mobile; //手机号码
	private String userName;
	private String imsi;

	public ForgetPasswordTask(HttpCallBack<BaseResp> iCall) {
		super(iCall, null);
	}

	public void setParam(String mobile, String userName,String imsi) {
		this.mobile = mobile;
		this.userName = userName;
		this.imsi = imsi;
	}
	
	@Override
	protected BaseResp doInBackground(Void... params) {
		HttpRequest httpRequest = new HttpRequest(BaseResp.class);
		// Starts as an empty BaseResp, so a caller still gets an object if execute throws. Any
		// exception, including a missing status or desc key, is only logged.
		BaseResp resp = new BaseResp();
		try {
			httpRequest.addParameter("mobile", this.mobile);
			httpRequest.addParameter("imsi", this.imsi);
			httpRequest.addParameter("username", this.userName);
			resp = httpRequest.execute(Constants.UrlConfig.URL_FORGET_PSW);
			
			if (resp.isSuccess()) {
				String result = resp.getHttpResult();
				JSONObject jsonObject;
				jsonObject = new JSONObject(result);
				String status = jsonObject.getString("status");
				String desc = jsonObject.getString("desc");
				resp.setStatus(status);
				resp.setDesc(desc);
			}
		} catch (Exception e) {
			Log.e(e.getMessage(), e);
		}
		return resp;
	}
}
