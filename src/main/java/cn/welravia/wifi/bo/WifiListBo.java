/*
 * Starts the two wifi network calls, coordinate conversion and hotspot listing, each as a fresh
 * background task whose result reaches the given callback; both methods return at once.
 */
package cn.welravia.wifi.bo;

import android.app.Activity;

import cn.welravia.wifi.resp.ConvertLatLonTResp;
import cn.welravia.wifi.resp.WifiResp;
import cn.welravia.wifi.task.MyLocationToGpsLocationTask;
import cn.welravia.wifi.task.WifiGetListTask;
import cn.welravia.wisdom.base.BaseBo;
import cn.welravia.wisdom.http.HttpCallBack;

/**
 * 热点查询与坐标转换
 */
public class WifiListBo extends BaseBo {

	public WifiListBo(Activity activity) {
		super(activity);
	}

	/** 坐标转换 */
	public void getBaiduToGps(HttpCallBack<ConvertLatLonTResp> call, String lat, String lng) {
		// A new task per call is required, since an AsyncTask can be executed only once.
		MyLocationToGpsLocationTask task = new MyLocationToGpsLocationTask(call);
		task.addParam(lat, lng);
		task.execute();
	}

	/** 查询热点列表 */
	public void getWifiListDate(HttpCallBack<WifiResp> call, String url, String getApsRequest) {
		WifiGetListTask task = new WifiGetListTask(call);
		// The request text is passed through unchanged; building it is the caller's job.
		task.initParam(url, getApsRequest);
		task.execute();
	}
}
