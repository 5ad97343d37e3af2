/*
 * Fetches a list of access points from a server and rewrites each point's coordinates through the
 * remote coordinate-conversion service before returning the response. initParam must run first to
 * set the endpoint and the request string. Conversions are cached per coordinate pair within one
 * run, so repeated locations cost a single extra request.
 */
package cn.welravia.wifi.task;

import cn.welravia.wifi.entity.LatToLonFromGoogleToBaiduEntity;
import cn.welravia.wifi.entity.WifiGetApsResponseEntity;
import cn.welravia.wifi.entity.WifiGetApsResponseEntity.ApEntity;
import cn.welravia.wifi.resp.ConvertLatLonTResp;
import cn.welravia.wifi.resp.WifiResp;
import cn.welravia.wisdom.base.BaseTask;
import cn.welravia.wisdom.http.BaseResp;
import cn.welravia.wisdom.http.HttpCallBack;
import cn.welravia.wisdom.http.HttpRequest;
import cn.welravia.wisdom.tools.JsonUtil;
import cn.welravia.wisdom.tools.Log;

import java.util.HashMap;
import java.util.Map;

public class WifiGetListTask extends BaseTask<Void, Void, Void> {

	private String getApsRequestStr;
	private String url;
	
	/**
	 * 存放经纬度。key:by latitude+longitude, value:from google to baidu
	 */
	private Map<String,String> maps ;

	public WifiGetListTask(HttpCallBack<WifiResp> httpCallBack) {
		super(httpCallBack);
	}

	public void initParam(String url,String getApsRequestStr) {
		this.getApsRequestStr = getApsRequestStr;
		this.url = url;
	}

	@Override
	protected BaseResp doInBackground(Void... params) {

		WifiResp resp = new WifiResp();

		HttpRequest request = new HttpRequest(WifiResp.class);

		request.addParameter("getApsRequest", getApsRequestStr);

		resp = (WifiResp) request.execute(url);

		Log.i(resp.getHttpResult());

		WifiGetApsResponseEntity entity = JsonUtil.toObject(
				resp.getHttpResult(), WifiGetApsResponseEntity.class);

		if (entity != null) {
			if(entity.getAps() !=null ){
				
				// Rebuilt on each run, so the cache never carries entries from an earlier call.
				maps = new HashMap<String, String>();
				
				for (int i = 0;i<entity.getAps().size();i++){
					ApEntity apEntity = entity.getAps().get(i);
					
					// The key joins the raw latitude and longitude strings with no separator, e.g.
					// "31.2" and "121.4" give "31.2121.4".
					String latAndLon = apEntity.getAp_latitude()+apEntity.getAp_longitude();
					
					if(!maps.containsKey(latAndLon)){
						StringBuffer latStr = new StringBuffer();
						latStr.append(
								"http://api.map.baidu.com/ag/coord/convert?from=0&to=4&x=")
								.append(apEntity.getAp_longitude()).append("&y=")
								.append(apEntity.getAp_latitude());
						
						HttpRequest latRequest = new HttpRequest(ConvertLatLonTResp.class);
						
						ConvertLatLonTResp latResp = (ConvertLatLonTResp) latRequest.execute(latStr.toString());
						
						LatToLonFromGoogleToBaiduEntity latEntity = JsonUtil.toObject(latResp.getHttpResult(), LatToLonFromGoogleToBaiduEntity.class);
						
						// One failed conversion abandons the whole list: the caller gets a
						// network-check message and no entity, even for points already converted.
						if(latEntity == null){
							resp.setDesc("请检查您的网络是否可用");
							resp.setResponseEntity(null);
							return resp;
						}
						
						// Stored as "y,x" so the split below reads latitude at index 0 and
						// longitude at index 1.
						String locationLatAndLon = latEntity.getY()+","+latEntity.getX();
						
						maps.put(latAndLon, locationLatAndLon);
						
					}
					
					apEntity.setAp_latitude(maps.get(latAndLon).split(",")[0]);
					apEntity.setAp_longitude(maps.get(latAndLon).split(",")[1]);
					
					entity.getAps().set(i, apEntity);
				}
			}
			resp.setResponseEntity(entity);
		}

		return resp;
	}
}
