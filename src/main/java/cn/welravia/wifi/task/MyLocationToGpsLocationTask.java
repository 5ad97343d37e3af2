/*
 * Converts one latitude/longitude pair through a remote coordinate-conversion service in the
 * background and returns the HTTP response with the parsed result attached. addParam must be
 * called before the task runs, because doInBackground builds the query from the two stored
 * strings.
 */
package cn.welravia.wifi.task;

import cn.welravia.wifi.entity.LatToLonFromGoogleToBaiduEntity;
import cn.welravia.wifi.resp.ConvertLatLonTResp;
import cn.welravia.wisdom.base.BaseTask;
import cn.welravia.wisdom.http.BaseResp;
import cn.welravia.wisdom.http.HttpCallBack;
import cn.welravia.wisdom.http.HttpRequest;
import cn.welravia.wisdom.tools.JsonUtil;

/**
 * 异步将谷歌地图坐标转换为百度地图坐标
 */
public class MyLocationToGpsLocationTask extends
		BaseTask<Void, Void, Void> {

	private String latStr;
	private String lonStr;

	public MyLocationToGpsLocationTask(
			HttpCallBack<ConvertLatLonTResp> httpCallBack) {
		super(httpCallBack);
	}

	public void addParam(String latStr, String lonStr) {
		this.latStr = latStr;
		this.lonStr = lonStr;
	}

	@Override
	protected BaseResp doInBackground(Void... arg0) {
		StringBuffer url = new StringBuffer();
		// Longitude goes in x and latitude in y.
		url.append("http://api.map.baidu.com/ag/coord/convert?from=0&to=4&x=")
				.append(lonStr).append("&y=").append(latStr);

		HttpRequest request = new HttpRequest(ConvertLatLonTResp.class);

		ConvertLatLonTResp resp = (ConvertLatLonTResp) request.execute(url
				.toString());

		// A status of "-1" skips parsing, so the response then carries no entity.
		if (!resp.getStatus().equals("-1")) {

			LatToLonFromGoogleToBaiduEntity entity = JsonUtil.toObject(
					resp.getHttpResult(),
					LatToLonFromGoogleToBaiduEntity.class);

			resp.setResponseEntity(entity);
		}
		return resp;
	}

}
