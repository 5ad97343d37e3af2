/*
 * Background task that posts mobile, comment text, item guid and city code to the comment service.
 * When the transport reply succeeds, it replaces the response with the JSON body parsed as
 * SendCommentResp.
 */
package cn.welravia.external.xm.shoot.task;

import android.app.Activity;

import cn.welravia.base.BaseTask;
import cn.welravia.external.xm.shoot.resp.SendCommentResp;
import cn.welravia.external.shoot.common.UrlConfig;
import cn.welravia.http.BaseResp;
import cn.welravia.http.HttpCallBack;
import cn.welravia.http.HttpRequest;

import com.google.gson.Gson;

/**
 * 发表评论，发到随手拍服务的评论接口。
 */
public class SendCommentTask extends BaseTask<Void, Void, Void> {

	private String mobile;
	private String content;
	private long guid;
	private String cityCode;

	public SendCommentTask(HttpCallBack<SendCommentResp> iCall, Activity activity) {
		super(iCall, activity);
	}

	/**
	 * Only stores the values; call it before execute.
	 */
	public void setParams(String mobile, String content, long guid, String cityCode) {
		this.mobile = mobile;
		this.content = content;
		this.guid = guid;
		this.cityCode = cityCode;
	}

	@Override
	protected BaseResp doInBackground(Void... params) {
		HttpRequest request = new HttpRequest(SendCommentResp.class);
		request.addParameter("mobile", mobile);
		request.addParameter("content", content);
		// The long guid is sent as its decimal text.
		request.addParameter("guid", String.valueOf(guid));
		request.addParameter("city_code", cityCode);
		// The request was built with SendCommentResp.class, and its result is cast to that same
		// type.
		SendCommentResp resp = (SendCommentResp) request.execute(UrlConfig.URL_SHOOT_ADD_COMMENT);
		if (resp.isSuccess() && resp.getHttpResult() != null) {
			// The reply is {status, desc}.
			resp = new Gson().fromJson(resp.getHttpResult(), SendCommentResp.class);
		}
		return resp;
	}
}
