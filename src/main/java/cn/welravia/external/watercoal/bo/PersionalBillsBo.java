/*
 * Holds one shared instance that builds JSON requests for a user's account history list, account
 * removal and note-name updates. Each request runs as a task whose response is parsed into
 * PersionalBillsResp or BaseResp and handed to the caller's callback. One queryBills overload
 * takes the app type and sub-types from the caller. The other derives the sub-types from the
 * city's WcConfigMgr configuration and fixes the app type to "2".
 */
package cn.welravia.external.watercoal.bo;

import android.content.Context;

import cn.welravia.external.watercoal.common.Constants;
import cn.welravia.external.watercoal.datamgr.WcConfigMgr;
import cn.welravia.external.watercoal.entity.AppEntity;
import cn.welravia.external.watercoal.entity.WcInfo;
import cn.welravia.external.watercoal.resp.PersionalBillsResp;
import cn.welravia.wisdom.base.CommonStandardTask;
import cn.welravia.wisdom.base.CommonTaskJson;
import cn.welravia.wisdom.http.BaseResp;
import cn.welravia.wisdom.http.HttpCallBack;
import cn.welravia.wisdom.tools.JsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PersionalBillsBo {
	private Context mContext;
	private static PersionalBillsBo bo;
	 static Object syncObject = new Object();
	 /**
	  * Only the context from the first newInstance call is kept; contexts passed later are
	  * ignored.
	  */
	 private PersionalBillsBo(Context context){
		 mContext = context;
	 }
	 
	 public static PersionalBillsBo newInstance(Context context){
		 synchronized (syncObject) {
			 if(bo == null){
				 bo = new PersionalBillsBo(context);
			 }
			 return bo;
		 } 
	 }
	 
	 /**
	  * The caller supplies the app type and the sub-type array, which go into the body unchanged.
	  */
	 public void queryBills(String cityId,String userId,String appId,String[] appSubId,HttpCallBack<BaseResp> icall){
		 Map<String,Object> map = new HashMap<String,Object>();
		 map.put("city_code", cityId);
		 map.put("user_id", userId);
		 map.put("app_type", appId);
		 map.put("app_sub_type_list", appSubId);
		 
		 CommonStandardTask task = CommonStandardTask.newInstance(icall, mContext, PersionalBillsResp.class);
		 task.setContentType("application/json;charset=UTF-8");
		 task.setParams(Constants.URL_HISTORY_ACCOUNT_LIST, JsonUtil.toJson(map),"");
		 
		 task.execute();
	 }
	 
	 /**
	  * A sub-type is listed only when the city has a non-empty config for it, always in the order
	  * "0", "1", "2". For example, water and coal config without electric config sends ["0","2"];
	  * with none, an empty array is still sent.
	  */
	 public void queryBills(String cityId,String userId,HttpCallBack<BaseResp> icall){
		 List<String> subTypeList = new ArrayList<String>();
		 List<WcInfo> water = WcConfigMgr.newInstance(mContext).getWcConfig(cityId, "0");
		 List<WcInfo> coal = WcConfigMgr.newInstance(mContext).getWcConfig(cityId, "2");
		 List<WcInfo> electric = WcConfigMgr.newInstance(mContext).getWcConfig(cityId, "1");
		 if(water != null && water.size()>0){
			 subTypeList.add("0");
		 }
		 if(electric != null && electric.size()>0){
			 subTypeList.add("1");
		 }
		 if(coal != null && coal.size()>0){
			 subTypeList.add("2");
		 }
		 String appId = "2";
		 
		 Map<String,Object> map = new HashMap<String,Object>();
		 map.put("city_code", cityId);
		 map.put("user_id", userId);
		 map.put("app_type", appId);
		 map.put("app_sub_type_list", subTypeList.toArray(new String[0]));
		 
		 CommonStandardTask task = CommonStandardTask.newInstance(icall, mContext, PersionalBillsResp.class);
		 task.setContentType("application/json;charset=UTF-8");
		 task.setParams(Constants.URL_HISTORY_ACCOUNT_LIST, JsonUtil.toJson(map),"");
		 task.execute();
	 }
	 
	 /**
	  * jsonParams is sent exactly as given, through CommonTaskJson with no explicit content type,
	  * unlike the other requests here.
	  */
	 public void removeBills(String jsonParams,HttpCallBack<BaseResp> icall){
		 CommonTaskJson task = CommonTaskJson.newInstance(icall, mContext, PersionalBillsResp.class);
		 task.setParams(Constants.URL_DELETE_ACCOUNT, jsonParams,"");
		 task.execute();
	 }
	 
	 /**
	  * The userId is sent under the "mobile" key, and the whole account list is serialised under
	  * "notenameList".
	  */
	 public void changeNoteName(String userId,List<AppEntity.AppAccount> list,HttpCallBack<BaseResp> iCall){
		 HashMap<String, Object> map =new HashMap<String, Object>();
		 map.put("mobile", userId);
		 map.put("notenameList", list);
		 
		 CommonStandardTask task = CommonStandardTask.newInstance(iCall, mContext, BaseResp.class);
		 task.setContentType("application/json;charset=UTF-8");
		 task.setParams(Constants.URL_UPDATE_ACCOUNTS, JsonUtil.toJson(map),null);
		 task.execute();
	 }
}
