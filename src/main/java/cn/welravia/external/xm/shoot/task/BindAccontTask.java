/*
 * Background task that posts account, password, mobile and IMSI. Its parse helper, which
 * RegisterNewsAccountTask also uses, turns the JSON body into a BaseResp.
 */
package cn.welravia.external.xm.shoot.task;

import cn.welravia.base.BaseTask;
import cn.welravia.config.Constants.UrlConfig;
import cn.welravia.http.BaseResp;
import cn.welravia.http.HttpCallBack;
import cn.welravia.http.HttpRequest;

import com.google.gson.Gson;

/**
 * 绑定厦门网新闻账号：账号、密码、本机手机号和 IMSI。应答 status "0" 为成功，desc 为说明。
 */
public class BindAccontTask extends BaseTask<Void, Void, Void> {

	static final String URL_BIND = UrlConfig.GET_HOME_URL() + "serviceType=bindNewsAccount";

	private String name;
	private String password;
	private String mobile;
	private String imsi;

	public BindAccontTask(HttpCallBack<BaseResp> iCall) {
		super(iCall);
	}

	/**
	 * Only stores the values; call it before execute, since doInBackground reads these fields.
	 */
	public void submit(String name, String password, String mobile, String imsi) {
		this.name = name;
		this.password = password;
		this.mobile = mobile;
		this.imsi = imsi;
	}

	@Override
	protected BaseResp doInBackground(Void... params) {
		HttpRequest request = new HttpRequest(BaseResp.class);
		request.addParameter("account", name);
		request.addParameter("password", password);
		request.addParameter("mobile", mobile);
		request.addParameter("imsi", imsi);
		return parse(request.execute(URL_BIND));
	}

	/** The reply's status and desc, or the failed request as it is. */
	static BaseResp parse(BaseResp resp) {
		if (resp.isSuccess() && resp.getHttpResult() != null) {
			// Gson builds the object through the public no-arg constructor, so a body with no
			// status field keeps the default "0" and counts as success.
			BaseResp parsed = new Gson().fromJson(resp.getHttpResult(), BaseResp.class);
			// An empty body yields null, and the transport response is returned instead.
			if (parsed != null) {
				return parsed;
			}
		}
		return resp;
	}
}
