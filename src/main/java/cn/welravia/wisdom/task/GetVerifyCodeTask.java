/*
 * Background task that requests a verification code for a mobile number and copies the reply's
 * status and desc onto a BaseResp. Any failure sets status -1 with a fixed failure message, and
 * the request is released afterwards.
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

import org.json.JSONObject;

/**
 * 获取验证码任务
 * @des  获取验证码任务
 */
public class GetVerifyCodeTask extends BaseTask<Void, Void, Void> {

	private String mobile;	//电话号码
	
	public GetVerifyCodeTask(Context context,HttpCallBack<BaseResp> iCall, String mobile) {
		super(iCall,context);
		this.mobile = mobile;
	}

	@Override
	protected BaseResp doInBackground(Void... params) {
		String imsi = AppHelper.getMobileIMSI(mContext);
		// The parameters go into the URL itself rather than through addParameter. The leading &
		// appends them to a query that the base URL is expected to carry already.
		String url = Constants.UrlConfig.URL_GET_VERIFYCODE + "&mobile=" + mobile + "&imsi=" + imsi;
		HttpRequest request = new HttpRequest(BaseResp.class);
		BaseResp resp = new BaseResp();
		
		try {

			resp = request.execute(url);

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
			// -1 marks a local failure, the same code the other tasks in this package use.
			resp.setStatus("-1");
			resp.setDesc("请求失败");
			Log.e(e.getMessage(), e);
		} finally{
			request.release();
		}
		
		return resp;
	}
}
