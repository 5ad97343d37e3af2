/*
 * Runs a location request and turns the result into a city from the local city table. getLocation
 * starts the location client with the caller's listener. location() is then given the coordinates
 * and city name. It saves them and matches the name against the city table. It then stores the
 * match as JSON with a status flag and hands it to LocationInfoMgr so observers update. call
 * handles only a failed response.
 */
package cn.welravia.wisdom.city.changecity.location;

import android.content.Context;

import cn.welravia.wisdom.city.entity.CityEntity;
import cn.welravia.wisdom.city.sqlite.DBManager;
import cn.welravia.wisdom.city.sqlite.model.CityListInfo;
import cn.welravia.wisdom.http.BaseResp;
import cn.welravia.wisdom.http.HttpCallBack;
import cn.welravia.wisdom.lbs.ILbsCallBack;
import cn.welravia.wisdom.lbs.LBSLocationClient;
import cn.welravia.wisdom.tools.SharedPreferencesUtil;
import cn.welravia.wisdom.tools.StringUtil;

import com.google.gson.Gson;

import java.util.List;

/**
 * 定位城市：定位得到的城市名在本地城市表中找到对应城市，保存为定位城市并通知LocationInfoMgr的观察者。
 */
public class LocationBo implements HttpCallBack<BaseResp> {

	private static final String K_LOCATION_CITY = "k_location_city";
	private static final String K_LOCATION_STATUS = "k_location_status";

	/**
	 * Needed by every preference and database call. The no-argument constructor leaves it null
	 * until getLocation sets it.
	 */
	private Context mContext;

	private LBSLocationClient mClient;

	public LocationBo() {
	}

	public LocationBo(Context context) {
		mContext = context;
	}

	/**
	 * 发起一次定位，结果交给callBack
	 */
	public void getLocation(Context context, ILbsCallBack callBack) {
		mContext = context;
		mClient = LBSLocationClient.getInstance(context);
		// The listener is registered before the service is started and the location is requested.
		mClient.registerLocationListener(callBack);
		mClient.startLocationService();
		mClient.getLocaion();
	}

	public void stopLocation() {
		if (mClient != null) {
			mClient.stopLocationService();
		}
	}

	/**
	 * 定位成功：保存经纬度，按城市名找到城市，保存并通知
	 */
	public void location(String latitude, String longitude, String city, String district) {
		LocationUtil.saveLatitude(mContext, latitude);
		LocationUtil.saveLongitude(mContext, longitude);
		LocationUtil.saveLocationCityName(mContext, city);
		CityEntity entity = findCity(city);
		SharedPreferencesUtil.setValue(mContext, K_LOCATION_CITY,
				entity == null ? "" : new Gson().toJson(entity));
		setLocationStatus(entity != null);
		LocationInfoMgr.getInstance().setCityEntity(entity);
	}

	/**
	 * 定位失败
	 */
	@Override
	public void call(BaseResp resp) {
		// Only a failed response clears the located city; a successful response is ignored here.
		if (!resp.isSuccess()) {
			setLocationStatus(false);
			LocationInfoMgr.getInstance().setCityEntity(null);
		}
	}

	@Override
	public void onNetWorkError() {
	}

	@Override
	public void progress(Object... progresses) {
	}

	public void setLocationStatus(boolean success) {
		SharedPreferencesUtil.setBoolean(mContext, K_LOCATION_STATUS, success);
	}

	/**
	 * 最近定位到的城市；没有时为null
	 */
	public CityEntity getLocationInfo() {
		String json = SharedPreferencesUtil.getValue(mContext, K_LOCATION_CITY);
		return StringUtil.isEmpty(json) ? null : new Gson().fromJson(json, CityEntity.class);
	}

	private CityEntity findCity(String city) {
		if (StringUtil.isEmpty(city)) {
			return null;
		}
		// A trailing 市 is dropped so either form matches; "南京市" matches a row named "南京市" or one
		// named "南京".
		String name = city.endsWith("市") ? city.substring(0, city.length() - 1) : city;
		// Every city row is scanned, and the first match in table order is returned.
		List<CityListInfo> list = DBManager.getHelper(mContext)
				.getRuntimeExceptionDao(CityListInfo.class).queryForAll();
		for (CityListInfo info : list) {
			String n = info.getCityName();
			if (n != null && (n.equals(city) || n.equals(name))) {
				return CityEntity.converter(info);
			}
		}
		return null;
	}
}
