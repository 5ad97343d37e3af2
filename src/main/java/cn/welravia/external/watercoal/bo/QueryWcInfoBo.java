/*
 * Keeps one shared instance that requests a city's bill configuration by sending the city code as
 * "org_code". The response is parsed into BillResp and handed to the caller's callback; the
 * context from the first newInstance call is the one used.
 */
package cn.welravia.external.watercoal.bo;

import android.content.Context;

import cn.welravia.external.watercoal.common.Constants;
import cn.welravia.external.watercoal.resp.BillResp;
import cn.welravia.wisdom.base.CommonStandardTask;
import cn.welravia.wisdom.http.BaseResp;
import cn.welravia.wisdom.http.HttpCallBack;
import cn.welravia.wisdom.tools.JsonUtil;

import java.util.HashMap;

public class QueryWcInfoBo {
	private Context mContext;
	 private static QueryWcInfoBo bo;
	 static Object syncObject = new Object();
	 private QueryWcInfoBo(Context context){
		 mContext = context;
	 }
	 
	 public static QueryWcInfoBo newInstance(Context context){
		 synchronized (syncObject) {
			 if(bo == null){
				 bo = new QueryWcInfoBo(context);
			 }
			 return bo;
		 } 
	 }
	 
	 public void queryWcConfig(HttpCallBack<BaseResp> icall,String cityCode){
		 HashMap<String, Object> map =new HashMap<String, Object>();
		 map.put("org_code", cityCode);
		 
		 CommonStandardTask task = CommonStandardTask.newInstance(icall, mContext, BillResp.class);
		 task.setContentType("application/json;charset=UTF-8");
		 task.setParams(Constants.URL_BILL_CONFIG, JsonUtil.toJson(map),null);
		 task.execute();
	 }
}
