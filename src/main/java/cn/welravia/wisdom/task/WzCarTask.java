/*
 * Sends one vehicle's plate, type and last four frame digits, together with the IMSI and account
 * mobile, to the WZ URL. It returns the QueryWzCarResp, or a status -1 response when execute
 * throws. setParams must be called before execution.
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
import cn.welravia.wisdom.resp.QueryWzCarResp;

public class WzCarTask extends BaseTask<Void, Void, Void> {

	private String carNo;// 车牌
	private String carLast4Code;// 车架后4位
	private String carType;// 车型

	public WzCarTask(HttpCallBack<QueryWzCarResp> iCall, Context context) {
		super(iCall, context);
	}
	
	/**
	 * 设置请求参数
	 * @param carNo 车牌
	 * @param carLast4No 车架后4位
	 * @param carType 车型
	 */
	public void setParams(String carNo, String carType, String carLast4No) {
		// The argument order (plate, type, frame digits) differs from the field order, so callers
		// must pass carType second.
		this.carNo=carNo;
		carLast4Code=carLast4No;
		this.carType=carType;
	}

	@Override
	protected BaseResp doInBackground(Void... params) {
		
		HttpRequest request = new HttpRequest(QueryWzCarResp.class);
		String imsi = AppHelper.getMobileIMSI(mContext);
		String mobile = AccountMgr.getInstance().getMobile(mContext);
		// These calls sit outside the try, so an exception from them propagates instead of
		// producing a -1 response.
		request.addParameter("imsi", imsi);
		request.addParameter("mobile", mobile);// 手机号码
		request.addParameter("carNo", carNo);//车牌
		request.addParameter("carLast4Code", carLast4Code);//车架后4位
		request.addParameter("carType", carType);//车型
		
		QueryWzCarResp resp = null;
		try {
			resp = (QueryWzCarResp) request.execute(Constants.UrlConfig.URL_WZ);
		} catch (Exception e) {
			Log.e("获取违章车辆信息异常", e);
			// resp is still null when execute throws, so a fresh QueryWzCarResp is created and
			// marked -1 for the callback.
			if (resp == null) {
				resp = new QueryWzCarResp();
			}
			resp.setStatus("-1");
		} finally {
			request.release();
		}

		return resp;
	}

}
