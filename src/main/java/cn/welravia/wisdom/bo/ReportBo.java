/*
 * Reports how the user responded to a message by sending the action type and message id through
 * ReportTask. The only reaction to the response is a debug log on success.
 */
package cn.welravia.wisdom.bo;

import android.content.Context;

import cn.welravia.http.BaseResp;
import cn.welravia.http.HttpCallBack;
import cn.welravia.tools.Log;
import cn.welravia.wisdom.task.ReportTask;

public class ReportBo implements HttpCallBack<BaseResp>{
	
	private Context mContext;

	public ReportBo(Context context){
		mContext = context;
	}
	
	/**
	 * 上报消息响应情况
	 * @param actionType 响应操作
	 * @param itemId 消息ID
	 */
	public void sendReport(String actionType,String itemId){
		ReportTask task = new ReportTask(this,mContext);
		task.setParams(actionType, itemId);
		task.execute();
	}
	
	@Override
	public void call(BaseResp resp) {
		if(resp.isSuccess()){
			Log.d("上报信息成功");
		}
	}

}
