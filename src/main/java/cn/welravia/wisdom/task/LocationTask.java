/*
 * Background task that turns a Location set through setParams into a city name and code by sending
 * its latitude and longitude to the location service. The parsed city, status and desc, plus the
 * original location, are attached to the LocationResp. setParams must run before execution, or the
 * task returns status -1 without sending a request.
 */
package cn.welravia.wisdom.task;

import android.content.Context;
import android.location.Location;

import cn.welravia.base.BaseTask;
import cn.welravia.config.Constants;
import cn.welravia.http.BaseResp;
import cn.welravia.http.HttpCallBack;
import cn.welravia.http.HttpRequest;
import cn.welravia.http.entity.Progress;
import cn.welravia.tools.StringUtil;
import cn.welravia.wisdom.entity.CityEntity;
import cn.welravia.wisdom.resp.LocationResp;

import org.json.JSONObject;

/**
 * 
 * 获取地理位置名
 * 
 */
public class LocationTask extends BaseTask<Void, Progress, LocationResp> {

	private Location location;

	public LocationTask(HttpCallBack<LocationResp> iCall, Context context) {
		super(iCall, context);
	}

	public void setParams(Location location) {
		//保存位置信息
		this.location = location;
	}

	@Override
	protected BaseResp doInBackground(Void... arg0) {

		LocationResp resp = null;

		if (this.location == null) {
			resp = new LocationResp();
			resp.setStatus("-1");
			return resp;
		}
		
		HttpRequest request = new HttpRequest(LocationResp.class);
		// Coordinates are sent as String.valueOf of the doubles, for example 31.23 and 121.47.
		request.addParameter("lat", String.valueOf(location.getLatitude()));
		request.addParameter("lng", String.valueOf(location.getLongitude()));

		try {
			
			resp = (LocationResp) request.execute(Constants.UrlConfig.URL_LOCATION);
			
			if(resp.isSuccess()){
				String result=resp.getHttpResult();
				
				// An empty body leaves resp as execute returned it, with no city entity or
				// location set.
				if (!StringUtil.isEmpty(result)) {

					JSONObject cityObject = new JSONObject(result);
					String cityname = cityObject.getString("city_name");
					String citycode = cityObject.getString("city_code");
					String status = cityObject.getString("status");
					String desc = cityObject.getString("desc");
					CityEntity entity = new CityEntity();
					entity.setCitycode(citycode);
					entity.setCityname(cityname);
					entity.setStatus(status);
					resp.setStatus(status);
					resp.setDesc(desc);
					resp.setCityEntity(entity);
					resp.setLocation(location);
				}
			}
		} catch (Exception e) {
			// resp is null here only if execute itself threw, and in that case the method returns
			// null.
			if (resp != null) {
				resp.setStatus("-1");
			}
		} finally {
			request.release();
		}
		return resp;
	}

}
