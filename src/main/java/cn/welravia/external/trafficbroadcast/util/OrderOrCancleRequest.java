/*
 * Sends favorite add and cancel requests for plain routes and camera routes. The four public
 * methods differ only in the fixed codes and filler values they choose, and all funnel into
 * requestOrderRoadCollectBase, which builds headers and parameters through BaseRequestParam, posts
 * them as JSON to the URL from UrlConfig through XVolley, and reports back through
 * OrderBackAction. Each call returns at once; the outcome arrives later in the callback.
 */
package cn.welravia.external.trafficbroadcast.util;

import android.content.Context;
import android.util.Log;

import cn.welravia.wisdom.volley.XVolley;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.Map;

/**
 *  收藏或取消收藏 ：基础路线及摄像头
 */
public class OrderOrCancleRequest {
	
	
	  private Context mContext = null;
	
	  public OrderOrCancleRequest(Context ctx){
		  this.mContext = ctx;
	  }
	  
	  /**
	   * success receives the response JSON object; fail carries no details about the error. Both
	   * are called directly, so backAction must not be null.
	   */
	  public interface OrderBackAction {
		 public void success(JSONObject result);
		 public void fail();
	  }

	  
	//*****************收藏基础路线开始*********************//
	  public void orderRoadCollectAdd(final String startLongitude, final String startLatitude,
			                         final String endLongitude, final String endLatitude,
			                         final String title,final  OrderBackAction backAction){
		     // Plain route add: road_type "1", oper_type "1", id 0 and geye_id 0; the other fields
		     // get the four-letter string "null", not a Java null.
		     String road_type = "1";
		     String oper_type="1";
		     long id  = 0L;
		     long geye_id = 0;
		     String puid = "null";
		     String province_id = "null";
		     String city_id = "null";
		     String geye_detail = "null";
		     
		     requestOrderRoadCollectBase(startLongitude, startLatitude, endLongitude, endLatitude, 
		    		 road_type,title,oper_type,id,geye_id,puid,province_id,city_id,geye_detail, backAction);
	  }
		 
	  public void orderRoadCollectCancel(final String startLongitude, final String startLatitude,
			                         final String endLongitude, final String endLatitude,
			                         final String title,long id,final OrderBackAction backAction){
		  String road_type = "1";
		  // oper_type "2" makes this a cancel; here the caller supplies id, which the add always
		  // sends as 0.
		  String oper_type="2";
          long geye_id = 0;
	      String puid = "null";
	      String province_id = "null";
	      String city_id = "null";
	      String geye_detail = "null";
		  requestOrderRoadCollectBase(startLongitude, startLatitude, endLongitude, endLatitude, 
		  	  		 road_type,title,oper_type,id,geye_id,puid,province_id,city_id,geye_detail, backAction);
	  }
		 		 
	//******************收藏基础路线结束*********************//
 
	//******************收藏基础路线(摄像头)*********************//
	
	public void orderRoadCollectCameraAdd(final String startLongitude, final String startLatitude,
	                                      final String endLongitude, final String endLatitude,
	                                      final String title,final long geye_id, final String puid,final String geye_detai, 
	                                      final  OrderBackAction backAction){
		// road_type "2" marks a camera route; the caller supplies geye_id, puid and the detail
		// text, while id stays 0 and province and city get the string "null".
		String road_type = "2";
		String oper_type="1";
		long id  = 0L;

		String province_id = "null";
		String city_id = "null";
		      
		requestOrderRoadCollectBase(startLongitude, startLatitude, endLongitude, endLatitude, 
		    		 road_type,title,oper_type,id,geye_id,puid,province_id,city_id,geye_detai, backAction);
	}
	
	public void orderRoadCollectCameraCancel(final String startLongitude, final String startLatitude,
	                                         final String endLongitude, final String endLatitude,
	                                         final String title,long id,long geye_id,final String puid, final  OrderBackAction backAction){
		// Camera cancel: road_type "2", oper_type "2", with the caller's id, geye_id and puid;
		// only detail, province and city are the string "null".
		String road_type = "2";
		String oper_type="2";

		String province_id = "null";
		String city_id = "null";
		      
		String geye_detail = "null";
		requestOrderRoadCollectBase(startLongitude, startLatitude, endLongitude, endLatitude, 
		    		 road_type,title,oper_type,id,geye_id,puid,province_id,city_id,geye_detail, backAction);
	}
	
	
	 private void requestOrderRoadCollectBase(final String startLongitude, final String startLatitude,
		                         final String endLongitude, final String endLatitude,
		                         final String road_type,final String title,final String oper_type,long id,
		                         long geye_id,String puid,String province_id,String city_id,String geye_detail,
		                         final  OrderBackAction backAction){
		 
		 // The same URL serves all four variants; only the parameters differ between them.
		 String url = UrlConfig.getOrderRoadCollectUrl();
			// 请求头
			Map<String, String> headers = BaseRequestParam.getUserAgentParams(mContext);
			// 请求参数
			Map<String, Object> map= BaseRequestParam.getOrderRoadCollectParams(mContext,startLongitude, startLatitude, endLongitude, endLatitude,
					                                                           road_type,title,oper_type,id,geye_id,puid,province_id,city_id,geye_detail);
			Log.e("添加", "Utils.hashMapToJson((HashMap) map)="+Utils.hashMapToJson((HashMap) headers));
			Log.e("添加","Utils.hashMapToJson((HashMap) map)="+Utils.hashMapToJson((HashMap) map));
			// Posted asynchronously; a response goes to backAction.success and any VolleyError to
			// backAction.fail.
			XVolley.getInstance(mContext).postJSONObject(url,
					headers,
					map, new Response.Listener<JSONObject>(){
						@Override
						public void onResponse(JSONObject result) {
							backAction.success(result);
						}
					},
					new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							backAction.fail();
						}
					});
	 }
	//******************收藏基础路线(摄像头)结束*********************//
	
}
