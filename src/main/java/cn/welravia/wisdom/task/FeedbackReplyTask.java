/*
 * Background task that asks the feedback-reply service for replies tied to this device's IMSI and
 * the stored account mobile. It returns the response, with the reply JSON parsed into a
 * FeedbackEntity when the request succeeds.
 */
package cn.welravia.wisdom.task;

import android.content.Context;

import cn.welravia.base.BaseTask;
import cn.welravia.config.Constants;
import cn.welravia.http.BaseResp;
import cn.welravia.http.HttpCallBack;
import cn.welravia.http.HttpRequest;
import cn.welravia.tools.AppHelper;
import cn.welravia.tools.JsonUtil;
import cn.welravia.wisdom.datamgr.AccountMgr;
import cn.welravia.wisdom.entity.FeedbackEntity;
import cn.welravia.wisdom.resp.FeedbackReplyResp;

/**
 * 用户反馈意见任务类
 */
public class FeedbackReplyTask extends BaseTask<Void, Void, BaseResp> {

	private String mobile;
	private String imsi;
	
	public FeedbackReplyTask(
			HttpCallBack<BaseResp> iCall,
			Context context) {
		super(iCall, context);
		// Both identifiers are read once at construction, so a later account change isn't seen by
		// this instance.
		this.imsi = AppHelper.getMobileIMSI(mContext);
		mobile = AccountMgr.getInstance().getMobile(mContext);
	}
	
	@Override
	protected BaseResp doInBackground(Void... params) {
		String url = Constants.UrlConfig.URL_FEEDBACK_REPLY;	//服务端地址
		HttpRequest request = new HttpRequest(FeedbackReplyResp.class);
		request.addParameter("imsi", imsi);
		request.addParameter("mobile", mobile);
		// os_type is sent as the fixed value 1 on every call.
		request.addParameter("os_type", "1");
	
		FeedbackReplyResp resp = (FeedbackReplyResp) request.execute(url);

		if (resp.isSuccess()) {
			String result = resp.getHttpResult();
			FeedbackEntity entity = JsonUtil.toObject(result, FeedbackEntity.class);
			resp.setEntity(entity);
		}
		
		return resp;
	}

}
