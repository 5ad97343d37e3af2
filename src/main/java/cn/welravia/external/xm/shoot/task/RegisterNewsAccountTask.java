/*
 * Background task that posts mobile, IMSI and account name, then reads the reply through
 * BindAccontTask.parse, so status and desc come from the JSON body.
 */
package cn.welravia.external.xm.shoot.task;

import cn.welravia.base.BaseTask;
import cn.welravia.config.Constants.UrlConfig;
import cn.welravia.http.BaseResp;
import cn.welravia.http.HttpCallBack;
import cn.welravia.http.HttpRequest;

/**
 * 用本机手机号开通厦门网新闻账号；成功时 desc 告诉用户账号和密码。
 */
public class RegisterNewsAccountTask extends BaseTask<Void, Void, Void> {

	private static final String URL_REGISTER = UrlConfig.GET_HOME_URL() + "serviceType=registerNewsAccount";

	private String mobile;
	private String imsi;
	private String name;

	public RegisterNewsAccountTask(HttpCallBack<BaseResp> iCall) {
		super(iCall);
	}

	/**
	 * Stores the fields for doInBackground, so it must run before execute; its argument order
	 * (mobile, imsi, name) differs from BindAccontTask.submit.
	 */
	public void startTask(String mobile, String imsi, String name) {
		this.mobile = mobile;
		this.imsi = imsi;
		this.name = name;
	}

	@Override
	protected BaseResp doInBackground(Void... params) {
		HttpRequest request = new HttpRequest(BaseResp.class);
		request.addParameter("mobile", mobile);
		request.addParameter("imsi", imsi);
		request.addParameter("account", name);
		return BindAccontTask.parse(request.execute(URL_REGISTER));
	}
}
