/*
 * Sends user feedback. The constructor captures the IMSI and account mobile once, and initParam
 * stores the advice type and text. doInBackground sends all of these, then copies status and desc
 * from the JSON reply onto the response.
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
import cn.welravia.wisdom.datamgr.AccountMgr;

import org.json.JSONException;
import org.json.JSONObject;

public class SendAdviceTask extends BaseTask<String, Void, BaseResp> {

	// 服务类型
	private String type;
	// 反馈内容
	private String content;
	private String imsi;
	private String mobile;
	
	public SendAdviceTask(HttpCallBack<BaseResp> call, Context context) {
		super(call, context);
		// Both values are read at construction time, so an account change made afterwards is not
		// seen by this instance.
		imsi = AppHelper.getMobileIMSI(mContext);
		mobile = AccountMgr.getInstance().getMobile(mContext);
		
	}

	public void initParam(String type, String content) {
		this.type = type;
		this.content = content;
	}
	
	@Override
	protected BaseResp doInBackground(String... params) {
		BaseResp resp = new BaseResp();
		HttpRequest request = new HttpRequest(BaseResp.class);
		try {
			request.addParameter("imsi", imsi);// 发送imsi
			request.addParameter("adviceType", type);
			request.addParameter("advice", content);//反映内容
			request.addParameter("mobile", mobile);
			request.addParameter("os_type", "1");
			resp = request.execute(Constants.UrlConfig.URL_SEND_ADVICE);//意见反映
			// A reply missing the status or desc key makes getString throw JSONException. It is
			// logged below, and the resp from execute is returned with whatever fields were
			// already set.
			if (resp.isSuccess()) {
				String result = resp.getHttpResult();
				JSONObject jsonObject = new JSONObject(result);
				String status = jsonObject.getString("status");
				String desc = jsonObject.getString("desc");
				resp.setStatus(status);
				resp.setDesc(desc);
			}
		} catch (JSONException e) {
			Log.e(e.getMessage(), e);
		}
		return resp;
	}

}
