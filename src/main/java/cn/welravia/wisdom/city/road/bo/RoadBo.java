/*
 * Sends the road condition request for a city through a CommonTask that parses the reply as
 * CityListEntityResp and hands it to the callback given at construction. mContext holds the
 * activity's application context rather than the activity.
 */
package cn.welravia.wisdom.city.road.bo;

import android.app.Activity;
import android.content.Context;

import cn.welravia.wisdom.base.CommonTask;
import cn.welravia.wisdom.city.road.common.Constants;
import cn.welravia.wisdom.city.road.entity.CityListEntityResp;
import cn.welravia.wisdom.http.BaseResp;
import cn.welravia.wisdom.http.HttpCallBack;

import java.util.HashMap;
import java.util.Map;

public class RoadBo {

	private HttpCallBack<BaseResp> mCall;
	private Context mContext;

	public RoadBo(Activity act, HttpCallBack<BaseResp> call) {
		mContext = act.getApplicationContext();
		mCall = call;
	}

	/**
	 * 获取路况信息
	 * 
	 * @param cityCode
	 */
	public void getRoadCondition(String cityCode) {
		// Each call builds a new task, so repeated calls start separate requests; the only
		// parameter sent is city_code, addressed to Constants.URL.
		CommonTask baseTask = CommonTask.newInstance(mCall, mContext,
				CityListEntityResp.class);
		Map<String, String> params = new HashMap<String, String>();
		params.put("city_code", cityCode);

		baseTask.setParams(params, Constants.URL);
		baseTask.execute();
	}
}
