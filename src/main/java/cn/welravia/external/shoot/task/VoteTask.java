/*
 * Background task that posts a vote (mobile and guid) to a caller-supplied URL and re-parses a
 * successful body into a ShootResp through JsonUtil.parseShootResp. setParams must be called
 * before the task runs.
 */
package cn.welravia.external.shoot.task;

import cn.welravia.base.BaseTask;
import cn.welravia.external.shoot.resp.ShootResp;
import cn.welravia.external.shoot.utils.JsonUtil;
import cn.welravia.http.BaseResp;
import cn.welravia.http.HttpCallBack;
import cn.welravia.http.HttpRequest;

/**
 * 投票
 * 
 */
public class VoteTask extends BaseTask<Void, Void, Void> {

	public VoteTask(HttpCallBack<BaseResp> iCall) {
		super(iCall);
	}

	private String url;
	private String guid;
	private String mobile;

	/**
	 * Argument order is url, mobile, guid, which differs from the field order, so callers must not
	 * swap mobile and guid.
	 */
	public void setParams(String url, String mobile, String guid) {
		this.url = url;
		this.guid = guid;
		this.mobile = mobile;
	}

	@Override
	protected BaseResp doInBackground(Void... params) {
		ShootResp resp = new ShootResp();
		HttpRequest request = new HttpRequest(ShootResp.class);
		request.addParameter("mobile", mobile);
		request.addParameter("guid", guid);
		resp = (ShootResp) request.execute(url);
		// When the request fails, the unparsed ShootResp from execute is returned so the callback
		// can see the failure.
		if (resp.isSuccess()) {
			// 解析报文
			String result = resp.getHttpResult();
			resp = JsonUtil.parseShootResp(result);
		}
		return resp;
	}

}
