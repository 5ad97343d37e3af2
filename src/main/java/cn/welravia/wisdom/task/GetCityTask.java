/*
 * Background task that requests the province and city list for a province code and attaches the
 * parsed ProvinceEntity objects to a GetCityResp. doInBackground sends the request and releases it
 * in every case. parseCity walks the provinces array and builds two lists for each province, its
 * cities and its build cities, copying the province's isZXS flag onto every city in both.
 */
package cn.welravia.wisdom.task;

import cn.welravia.base.BaseTask;
import cn.welravia.config.Constants;
import cn.welravia.http.BaseResp;
import cn.welravia.http.HttpCallBack;
import cn.welravia.http.HttpRequest;
import cn.welravia.tools.Log;
import cn.welravia.tools.StringUtil;
import cn.welravia.wisdom.entity.CityEntity;
import cn.welravia.wisdom.entity.ProvinceEntity;
import cn.welravia.wisdom.resp.GetCityResp;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取城市任务
 */
public class GetCityTask extends BaseTask<Void, Void, Void> {

	public static final String MSG_QUERY_SUCCESS = "msg_query_success";
	public static final String MSG_QUERY_ERROR = "msg_query_error";

	private String provinceCode;			//省份编码
	
	public GetCityTask(HttpCallBack<BaseResp> iCall, String pcode) {
		super(iCall, null);
		this.provinceCode = pcode;
	}

	@Override
	protected BaseResp doInBackground(Void... params) {
	
		String url = Constants.UrlConfig.URL_CHANGE_CITY;;	//服务端地址
		HttpRequest request = new HttpRequest(GetCityResp.class);

		// Kept as the return value if execute throws, so the caller gets an empty response rather
		// than null; the exception is only logged.
		GetCityResp resp = new GetCityResp();
		
		request.addParameter("province", this.provinceCode);
		try {
			resp = (GetCityResp) request.execute(url);

			if (resp.isSuccess()) {
				String result = resp.getHttpResult();

				List<ProvinceEntity> provinces = parseCity(result);
				resp.setProvinces(provinces);
			}
		} catch(Exception e) {
			Log.e(e.getMessage(), e);
		} finally{
			// Runs whether the request and parsing succeed or fail.
			request.release();
		}
		return resp;
	}
	
	/**
	 * 解析城市json数据得到省份-市实体列表集合
	 */
	private List<ProvinceEntity> parseCity(String httpResult) {
		// Returns null for an empty body, so a caller can tell no data apart from an empty
		// province list.
		List<ProvinceEntity> provinces = null;

		if (StringUtil.isEmpty(httpResult)) {
			return provinces;
		}

		provinces = new ArrayList<ProvinceEntity>();

		// Every key read with getString or getJSONArray is required. One missing key throws, which
		// ends the loop, prints the stack trace and returns the provinces parsed before it.
		try {
			JSONObject jo = new JSONObject(httpResult);
			JSONArray pro_array = jo.getJSONArray("provinces");
			for (int i = 0; i < pro_array.length(); i++) {
				ProvinceEntity pro = new ProvinceEntity();
				JSONObject item = pro_array.optJSONObject(i);
				String provinceName = item.getString("provinceName");
				// isZXS is read at province level and copied onto the province and onto each of
				// its cities and build cities.
				String isZXS = item.getString("isZXS");
				JSONArray cityItem = item.getJSONArray("cities");
				List<CityEntity> citys = new ArrayList<CityEntity>();
				for (int j = 0; j < cityItem.length(); j++) {
					CityEntity city = new CityEntity();
					String cityName = cityItem.optJSONObject(j).getString("city_name");
					String cityCode = cityItem.optJSONObject(j).getString("city_code");
					String serverUrl = cityItem.optJSONObject(j).getString("server_url");
					//城市提示信息
					String alterMsg = cityItem.optJSONObject(j).getString("alter_msg");
					
					city.setCityname(cityName);
					city.setCitycode(cityCode);
					city.setIsZXS(isZXS);
					city.setServerUrl(serverUrl);
					//城市提示信息
					city.setAlterMsg(alterMsg);
					citys.add(city);
				}
				pro.setProvinceName(provinceName);
				pro.setIsZXS(isZXS);
				pro.setCities(citys);
				
				//获取城市buildCities节点
				JSONArray buildCitiesArr = item.getJSONArray("buildCities");
				// Build cities carry the same fields as cities plus is_build, and are filled from
				// a separate array of the same province item.
				List<CityEntity> buildCitiesList = new ArrayList<CityEntity>();
				for (int z = 0; z < buildCitiesArr.length(); z++) {
					CityEntity city = new CityEntity();
					String cityName = buildCitiesArr.optJSONObject(z).getString("city_name");
					String cityCode = buildCitiesArr.optJSONObject(z).getString("city_code");
					String isBuild  = buildCitiesArr.optJSONObject(z).getString("is_build");
					String serverUrl = buildCitiesArr.optJSONObject(z).getString("server_url");
					//城市提示信息
					String alterMsg = buildCitiesArr.optJSONObject(z).getString("alter_msg");
					
					city.setCityname(cityName);
					city.setCitycode(cityCode);
					city.setIs_build(isBuild);
					city.setIsZXS(isZXS);
					//城市提示信息
					city.setAlterMsg(alterMsg);
					city.setServerUrl(serverUrl);
					buildCitiesList.add(city);
				}
				pro.setBuildCities(buildCitiesList);
				
				// A province is added only after both of its lists are parsed, so a failure
				// partway through leaves it out entirely.
				provinces.add(pro);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return provinces;
	}
}
