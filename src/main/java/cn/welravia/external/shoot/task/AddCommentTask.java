/*
 * Background task that posts a comment (mobile, content, guid and city code) to a caller-supplied
 * URL and turns a successful raw body into a ShootResp through JsonUtil. setParams has to be
 * called first, since doInBackground sends whatever the fields hold, null included.
 */
package cn.welravia.external.shoot.task;

import cn.welravia.base.BaseTask;
import cn.welravia.external.shoot.resp.ShootResp;
import cn.welravia.external.shoot.utils.JsonUtil;
import cn.welravia.http.BaseResp;
import cn.welravia.http.HttpCallBack;
import cn.welravia.http.HttpRequest;

/**
 * 添加评论
 * 
 */
public class AddCommentTask extends BaseTask<Void, Void, Void> {

	public AddCommentTask(HttpCallBack<BaseResp> iCall) {
		super(iCall);
	}

	private String url;
	private String guid;
	private String mobile;
	private String content;
	private String cityCode;

	/**
	 * Arguments map to request keys as follows: guid to "guid", mobile to "mobile", content to
	 * "content" and cityCode to "city_code"; url is the target and is not sent as a parameter.
	 */
	public void setParams(String url, String guid, String mobile,
			String content, String cityCode) {
		this.url = url;
		this.guid = guid;
		this.mobile = mobile;
		this.content = content;
		this.cityCode = cityCode;
	}

	@Override
	protected BaseResp doInBackground(Void... params) {
		ShootResp resp = new ShootResp();
		HttpRequest request = new HttpRequest(ShootResp.class);
		request.addParameter("mobile", mobile);
		request.addParameter("content", content);
		request.addParameter("guid", guid);
		request.addParameter("city_code", cityCode);
		resp = (ShootResp) request.execute(url);
		// On a failed request the response from execute is passed back as is; only success
		// triggers parsing of the HTTP body.
		if (resp.isSuccess()) {
			// 解析报文
			String result = resp.getHttpResult();
			resp = JsonUtil.parseShootResp(result);
		}
		return resp;
	}

}
