/*
 * Reports API traffic usage. setParams stores the traffic type and byte count as strings, and
 * doInBackground sends them with the IMSI to the global flow URL, returning the server's response.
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

/**
 * 
 * @desc API流量统计
 *
 */
public class TrafficStatsTask extends BaseTask<Void, Void, BaseResp> {

	private String trafficType;
	private String trafficByte;
	
	public TrafficStatsTask(HttpCallBack<BaseResp> iCall, Context context) {
		super(iCall, context);
	}
	
	/**
	 * 设置请求参数
	 */
	public void setParams(String trafficType, String trafficByte) {
		this.trafficType=trafficType;
		this.trafficByte=trafficByte;
	}

	@Override
	protected BaseResp doInBackground(Void... params) {
		// 获取IMSI
		String imsi = AppHelper.getMobileIMSI(mContext);
		HttpRequest request = new HttpRequest(BaseResp.class);
		BaseResp resp = null;
		try {
			request.addParameter("imsi", imsi);
			request.addParameter("traffic_type", trafficType);
			request.addParameter("traffic_byte", trafficByte);
			resp = request.execute(Constants.UrlConfig.URL_GLOBAL_FLOW);
		} catch (Exception e) {
			Log.e("上报流量统计异常！", e);
		} finally {
			request.release();
		}

		// resp stays null when execute throws. A blank BaseResp is returned in its place so the
		// callback never receives null. No status is set on it, so it keeps BaseResp's default.
		if (resp == null) {
			resp = new BaseResp();// Response error
		}

		return resp;
	}

}
