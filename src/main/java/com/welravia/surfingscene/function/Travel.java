/*
 * Builds the parameter maps for the app's content queries, such as recommendations, search,
 * banners, comments, areas, dictionaries and visit statistics, and sends each to its server path.
 * Results come back through the caller's HttpCallBack, not as return values. Every public method
 * fills an FFCSHashMap and hands it with the path to requestMethod, which starts a BaseAsyTask
 * without waiting. One instance is created lazily and kept in a static field for all later calls.
 */
package com.welravia.surfingscene.function;

import android.content.Context;

import com.welravia.android.api.internal.util.FFCSHashMap;
import com.welravia.surfingscene.http.HttpCallBack;
import com.welravia.surfingscene.response.BaseResponse;
import com.welravia.surfingscene.task.BaseAsyTask;

public class Travel {

/**
 * Shared instance created by the first getIntance call and kept for the life of the process.
 */
private static Travel travel;
private Context context;
	
	private Travel(Context context){
		this.context = context;
	}
	/**
	 * Only the first call's context is stored; later context arguments are ignored because the
	 * existing instance is returned.
	 */
	public static Travel getIntance(Context context){
		
		if(travel == null){
			travel =  new Travel(context);
		}
		return travel;
	}
	

	
	
	public void getYxpstacticsGeyeimg(String imgDate,String geyeId,HttpCallBack<BaseResponse> callback){
		FFCSHashMap ffcsmap = new FFCSHashMap();
		ffcsmap.put("imgDate",imgDate);
		ffcsmap.put("geyeId",geyeId);
		ffcsmap.put("clientType", 1);
		requestMethod(ffcsmap,callback,"/yxpstacticsgeyeimg/getYxGeyeImgList");
		
	}
	
	/**
	 * pageNum is passed unchanged, so the caller owns paging.
	 */
	public void getTravelHomeRecommend(String cityId,String typeCode,String actionId,int pageNum,HttpCallBack<BaseResponse> callback){

		FFCSHashMap ffcsmap = new FFCSHashMap();
		ffcsmap.put("cityId", cityId);
		ffcsmap.put("typeCode", typeCode);
		ffcsmap.put("actionId", actionId);
		ffcsmap.put("pageNum", pageNum);
		requestMethod(ffcsmap,callback,"/action/listRecommend");
	}
	
	public void SearchAction(String keyword,HttpCallBack<BaseResponse> callback){
		FFCSHashMap ffcsmap = new FFCSHashMap();
		ffcsmap.put("keyword",keyword);
		requestMethod(ffcsmap,callback,"/action/search ");
	}
	
	/**
	 * Passes null as the map, which requestMethod turns into an empty one.
	 */
	public void getBanner(HttpCallBack<BaseResponse> callback){
	
		requestMethod(null,callback,"/bannerhomepage/getAllBanner");
	}
	
	
	public void getCircuseetopic(String topicId,int pageNum,HttpCallBack<BaseResponse> callback){
		
		FFCSHashMap ffcsmap = new FFCSHashMap();
		ffcsmap.put("topicId", topicId);
		ffcsmap.put("pageNum", pageNum);
		ffcsmap.put("clientType", 1);
		requestMethod(ffcsmap,callback,"/circuseetopic/getTopicList");
	}
	
	public void getRimEye(String typeCode,String lat, String lon,HttpCallBack<BaseResponse> callback ){
		FFCSHashMap ffcsmap = new FFCSHashMap();
		ffcsmap.put("typeCode",typeCode);
		ffcsmap.put("latitude", lat);
		ffcsmap.put("longitude", lon);
		requestMethod(ffcsmap,callback,"/geye/getByLatitudeLongitude");
	}
	public void getAllProvince(String typeCode,HttpCallBack<BaseResponse> callback){
		FFCSHashMap ffcsmap = new FFCSHashMap();
		ffcsmap.put("typeCode", typeCode);
		requestMethod(ffcsmap,callback,"/area/getAllProvinceTour");
	}
	
	public void getModuleHitsStatistics(int moduleType,HttpCallBack<BaseResponse> callback){
		FFCSHashMap ffcsmap = new FFCSHashMap();
		ffcsmap.put("moduleType", moduleType);
		requestMethod(ffcsmap,callback,"/visitModule/getModuleVisit");
	}
	public void getModuleContentHitsStatistics(int detailType,String detailed,HttpCallBack<BaseResponse> callback){
		FFCSHashMap ffcsmap = new FFCSHashMap();
		ffcsmap.put("detailType", detailType);
		ffcsmap.put("detailed", detailed);
		requestMethod(ffcsmap,callback,"/visitModuleDetail/getModuleDetailVisit");
	}
	
	public void getHotCity(String typeCode,HttpCallBack<BaseResponse> callback){
		FFCSHashMap ffcsmap = new FFCSHashMap();
		ffcsmap.put("typeCode",typeCode);
		requestMethod(ffcsmap,callback,"/area/hotarea");
	}
	
	public void getCommonAction(String cityId,String countyId,String typeCode,HttpCallBack<BaseResponse> callback){
		FFCSHashMap ffcsmap = new FFCSHashMap();
		ffcsmap.put("typeCode",typeCode);
		ffcsmap.put("cityId", cityId);
		ffcsmap.put("countyId", countyId);
		requestMethod(ffcsmap,callback,"/action/listNormalAndGeyes");
	}

	public void starAction(String typeCode,String starRank,HttpCallBack<BaseResponse> callback){
		FFCSHashMap ffcsmap = new FFCSHashMap();
		ffcsmap.put("typeCode",typeCode);
		ffcsmap.put("starRank",starRank);
		requestMethod(ffcsmap,callback,"/action/listStarRank");
	}
	
	/**
	 * geyeCommentId and pageNum are passed as given, for the server to select and page comments.
	 */
	public void getComment(String geyeId,String geyeCommentId,int pageNum,HttpCallBack<BaseResponse> callback){
		FFCSHashMap ffcsmap = new FFCSHashMap();
		ffcsmap.put("geyeCommentId",geyeCommentId);
		ffcsmap.put("geyeId", geyeId);
		ffcsmap.put("pageNum", pageNum);
		requestMethod(ffcsmap,callback,"/geyecomment/getComment");
	}
	/**
	 * Sends the commenter's phone number and nickname with the text.
	 */
	public void addComment(String geyeId,String phoneNum,String nickname,String content,HttpCallBack<BaseResponse> callback){
		FFCSHashMap ffcsmap = new FFCSHashMap();
		ffcsmap.put("content", content);
		ffcsmap.put("geyeId", geyeId);
		ffcsmap.put("nickname", nickname);
		ffcsmap.put("phoneNum", phoneNum);
		requestMethod(ffcsmap,callback,"/geyecomment/addComment");
	}
	
	public void getDictionariesName(String dicTypeCode,HttpCallBack<BaseResponse> callback){
		FFCSHashMap ffcsmap = new FFCSHashMap();
		ffcsmap.put("dicTypeCode", dicTypeCode);
		requestMethod(ffcsmap,callback,"/sysdictionary/getDictionary");
	}
	
	
	/**
	 * Every request goes through here, so a null map is replaced with an empty one before the task
	 * gets it. The task is started and not awaited; its result reaches only the callback.
	 */
	private void requestMethod(FFCSHashMap ffcsmap,HttpCallBack<BaseResponse> callback,String methodName){
		if(ffcsmap == null){
			ffcsmap = new FFCSHashMap();
		}
		BaseAsyTask task = new BaseAsyTask(context,callback,methodName,ffcsmap);
		task.execute(0);
	}

}
