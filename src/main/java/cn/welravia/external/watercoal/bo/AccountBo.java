/*
 * Sends account save and delete requests as JSON through CommonStandardTask. A save reports
 * through the inner callback, which on success tells WcDataMgr to notify its listeners and on
 * failure shows a toast. A delete delivers its result to the caller's callback.
 */
package cn.welravia.external.watercoal.bo;

import android.content.Context;
import android.widget.Toast;

import cn.welravia.external.watercoal.common.Constants;
import cn.welravia.external.watercoal.datamgr.WcDataMgr;
import cn.welravia.wisdom.base.CommonStandardTask;
import cn.welravia.wisdom.http.BaseResp;
import cn.welravia.wisdom.http.HttpCallBack;
import cn.welravia.wisdom.tools.CommonUtils;
import cn.welravia.wisdom.tools.JsonUtil;
import cn.welravia.wisdom.tools.Log;

import java.util.HashMap;

public class AccountBo {
	public void saveAccount(Context context,String userId,String cityCode,String appId,String accountJson){
		// accountJson is spliced in unquoted, so it must already be a JSON object; the other three
		// values are placed between quotes exactly as given.
		String jsonParams = "{\"city_code\":\""+cityCode+"\"," 
				+"\"user_id\":\""+userId+"\"," 
				+"\"app_id\":\""+appId+"\"," 
				+"\"account\":"+accountJson+"}";

		CommonStandardTask task = CommonStandardTask.newInstance(new MHttpCallBack(context), context, BaseResp.class);
		task.setContentType("application/json;charset=UTF-8");
		task.setParams(Constants.URL_SAVE_ACCOUNT, jsonParams,"icity_ver");
		task.execute();
	}
	
	public void deleteAccount(Context context,HttpCallBack<BaseResp> iCall,int accountId){
		HashMap<String, Object> map =new HashMap<String, Object>();
		map.put("id", accountId);
		
		CommonStandardTask task = CommonStandardTask.newInstance(iCall, context, BaseResp.class);
		task.setContentType("application/json;charset=UTF-8");
		task.setParams(Constants.URL_DELETE_ACCOUNT, JsonUtil.toJson(map),"icity_ver");
		task.execute();
	}
	
	class MHttpCallBack implements HttpCallBack<BaseResp>{
		Context context;
		MHttpCallBack(Context context){
			this.context = context;
		}
		@Override
		public void call(BaseResp response) {
			// On success, WcDataMgr listeners are told to reload. A failure or network error
			// (status -1) is shown to the user.
			if(response.isSuccess()){
				WcDataMgr.newInstance(context).notifyDataSetChanged();
				Log.i("save success");
			}else{
				CommonUtils.showToast(context, "账户保存失败", Toast.LENGTH_SHORT);
			}
		}

		@Override
		public void progress(Object... obj) {
		}

		/**
		 * Network errors produce no message here, unlike a failed response, which shows a toast.
		 */
		@Override
		public void onNetWorkError() {
		}
	}
}
