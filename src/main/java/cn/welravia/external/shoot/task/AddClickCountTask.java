/*
 * Background task that posts a guid to a caller-supplied URL to count a click, then re-parses the
 * raw body into a ShootResp for the callback. setParams must run before the task executes, because
 * doInBackground reads the fields it sets.
 */
package cn.welravia.external.shoot.task;

import cn.welravia.base.BaseTask;
import cn.welravia.external.shoot.resp.ShootResp;
import cn.welravia.external.shoot.utils.JsonUtil;
import cn.welravia.http.BaseResp;
import cn.welravia.http.HttpCallBack;
import cn.welravia.http.HttpRequest;

/**
 * 增加点击数
 * 
 */
public class AddClickCountTask extends BaseTask<Void, Void, Void> {
	private String url;
	private String guid;

	public AddClickCountTask(HttpCallBack<BaseResp> iCall) {
		super(iCall);
	}

	public void setParams(String url, String guid) {
		this.url = url;
		this.guid = guid;
	}

	@Override
	protected BaseResp doInBackground(Void... params) {
		ShootResp resp = new ShootResp();
		HttpRequest request = new HttpRequest(ShootResp.class);
		request.addParameter("guid", guid);
		resp = (ShootResp) request.execute(url);
		// Only a successful result is re-parsed; on failure the ShootResp from execute is returned
		// unchanged, so the callback still receives its error state.
		if (resp.isSuccess()) {
			// 解析报文
			String result = resp.getHttpResult();
			resp = JsonUtil.parseShootResp(result);
		}
		return resp;
	}
}
