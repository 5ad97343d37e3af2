/*
 * Sends utility balance queries plus organisation and router-code lookups as JSON tasks. queryWc
 * allows one search at a time through the isSearch flag. Only searchEnd or cancel clears that
 * flag, so every queryWc caller must call searchEnd when its response arrives, or later queries
 * are dropped. The two lookup methods run their own tasks and ignore the flag.
 */
package cn.welravia.external.watercoal.bo;

import android.app.Activity;

import cn.welravia.external.watercoal.common.Constants;
import cn.welravia.external.watercoal.request.DistrictCodeRequest;
import cn.welravia.external.watercoal.request.RouterCodeRequest;
import cn.welravia.external.watercoal.request.WcRequest;
import cn.welravia.external.watercoal.resp.DistrictCodeResp;
import cn.welravia.external.watercoal.resp.RouterCodeResp;
import cn.welravia.external.watercoal.resp.WcResp;
import cn.welravia.wisdom.base.CommonStandardTask;
import cn.welravia.wisdom.http.BaseResp;
import cn.welravia.wisdom.http.HttpCallBack;
import cn.welravia.wisdom.tools.JsonUtil;

public class WcSearchBo {
	private boolean isSearch;
	CommonStandardTask task;
	/**
	 * While a search is in progress the call returns at once, without starting a task or ever
	 * invoking icall.
	 */
	public void queryWc(Activity context,WcRequest request,HttpCallBack<BaseResp> icall){
		if(!isSearch){
			String url = Constants.URL_WEC_SEARCH;
			
			task = CommonStandardTask.newInstance(icall, context, WcResp.class);
			task.setContentType("application/json;charset=UTF-8");
			task.setParams(url, JsonUtil.toJson(request),request.getProduct_id());
			task.execute();
			isSearch = true;
		}
	}
	
	/**
	 * Only the task from the latest queryWc can be cancelled; before any query the flag is left
	 * unchanged.
	 */
	public void cancel(){
		if(task != null){
			task.cancel(true);
			isSearch = false;
		}
	}
	public void searchEnd(){
		isSearch = false;
	}
	
	public boolean isSearch(){
		return isSearch;
	}
	
	@Deprecated
	public void queryOrgForFJ(Activity context,DistrictCodeRequest request,HttpCallBack<BaseResp> icall){
		// This local task shadows the field, so cancel() cannot reach it.
		CommonStandardTask task = CommonStandardTask.newInstance(icall, context, DistrictCodeResp.class);
        task.setParams(Constants.URL_FJ_ORG, JsonUtil.toJson(request), "icity_ver");
		task.setContentType("application/json;charset=UTF-8");
		task.execute();
	}
	
	public void queryRouterCode(Activity act,RouterCodeRequest request,HttpCallBack<BaseResp> icall){
		CommonStandardTask task = CommonStandardTask.newInstance(icall, act, RouterCodeResp.class);
		task.setParams(Constants.URL_ROUTER_CODE, JsonUtil.toJson(request), "icity_ver");
		task.setContentType("application/json;charset=UTF-8");
		task.execute();
	}
}
