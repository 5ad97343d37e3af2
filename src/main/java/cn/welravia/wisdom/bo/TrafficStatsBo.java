/*
 * Reports one traffic record, a type and a byte count both given as strings, through a
 * TrafficStatsTask; call only logs a message on success and ignores failed responses.
 */
package cn.welravia.wisdom.bo;

import android.content.Context;

import cn.welravia.http.BaseResp;
import cn.welravia.http.HttpCallBack;
import cn.welravia.tools.Log;
import cn.welravia.wisdom.task.TrafficStatsTask;

/**
 * 
 * @description 流量记录上报
 * 
 */
public class TrafficStatsBo implements HttpCallBack<BaseResp> {

	private Context mContext;

	public TrafficStatsBo(Context context) {
		this.mContext = context;
	}

	public void sendTrafficStatsBo(String trafficType, String trafficByte) {

		TrafficStatsTask task = new TrafficStatsTask(this, mContext);

		task.setParams(trafficType, trafficByte);

		task.execute();
	}

	@Override
	public void call(BaseResp resp) {

		if (resp.isSuccess()) {
			Log.d("流量记录上报成功!");
		}
	}
}
