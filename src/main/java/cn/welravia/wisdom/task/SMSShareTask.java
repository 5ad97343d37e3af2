/*
 * Asks the server for an SMS share ID. setParams stores the phone numbers and message text, and
 * doInBackground sends them along with the IMSI, version code, province code, OS type and the
 * sender's stored mobile. The response is returned to BaseTask, which passes it to the callback.
 * setParams must run before execution, otherwise the content and mobile fields hold null.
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
import cn.welravia.wisdom.entity.Account;
import cn.welravia.wisdom.resp.SMSResp;
import cn.welravia.wisdom.utils.AccountUtil;
import cn.welravia.wisdom.utils.MenuUtil;

/**
 * 
 * @desc 申请短信分享ID请求
 */
public class SMSShareTask extends BaseTask<Void, Void, Void> {

	private String mPhoneNumbers;
	private String mSmsContent;
	private static final String SHARE_TYPE = "1";
	private static final String FLAG = "1";
	
	public SMSShareTask(HttpCallBack<BaseResp> iCall, Context context) {
		super(iCall, context);
	}
	
	/**
	 * 设置请求参数
	 */
	public void setParams(String phoneNumbers, String smsContent) {
		this.mPhoneNumbers=phoneNumbers;
		this.mSmsContent=smsContent;
	}

	@Override
	protected BaseResp doInBackground(Void... params) {
		HttpRequest request = new HttpRequest(SMSResp.class);
		// 获取IMSI
		String imsi = AppHelper.getMobileIMSI(mContext);
		// 获取版本号
		int clientVersion = AppHelper.getVersionCode(mContext);
		BaseResp resp = null;
		try {
			request.addParameter("imsi", imsi);
			request.addParameter("client_version", String.valueOf(clientVersion));
			request.addParameter("shareType", SHARE_TYPE);
			request.addParameter("flag", FLAG);
			request.addParameter("content", mSmsContent);
			request.addParameter("mobile", mPhoneNumbers);
			request.addParameter("province", MenuUtil.getProviceCode(mContext));
			request.addParameter("os_type", "1");
			Account account = AccountUtil.readAccountInfo(mContext);
			// The invitor key is always sent: it holds the stored account's mobile when one
			// exists, and an empty string otherwise.
			if (AccountUtil.isAccountExist(account)) {
				request.addParameter("invitor", account.getMobile());
			} else {
				request.addParameter("invitor", "");
			}
			resp = request.execute(Constants.UrlConfig.URL_SMS_BIND_ID);
		} catch (Exception e) {
			Log.e("sms request exception , error is: ", e);
			// Any exception while building or executing the request lands here. A new SMSResp is
			// created when execute never returned, and status -1 marks the failure for the
			// callback.
			if (resp == null) {
				resp = new SMSResp();
			}
			resp.setStatus("-1");// 反馈失败
		} finally {
			// The request is released whether it succeeds or fails, after resp has been set.
			request.release();
		}
		return resp;
	}

}
