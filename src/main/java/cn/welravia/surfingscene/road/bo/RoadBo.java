package cn.welravia.surfingscene.road.bo;

import android.content.Context;

import com.welravia.surfingscene.function.CameraList;
import com.welravia.surfingscene.http.HttpCallBack;
import com.welravia.surfingscene.response.BaseResponse;

/**
 * 路况摄像头：按城市与类型取列表、按名称搜索、分享统计，经摄像头网关(CameraList)。
 */
public class RoadBo {

	private static final RoadBo instance = new RoadBo();

	private RoadBo() {
	}

	public static RoadBo getInstance() {
		return instance;
	}

	public void getVideoList(Context context, String areaCode, String type, HttpCallBack<BaseResponse> callBack) {
		new CameraList(context).getCameraLsit(areaCode, type, callBack);
	}

	public void getVideoListofName(Context context, String areaCode, String type, String name,
			HttpCallBack<BaseResponse> callBack) {
		new CameraList(context).searchCameraofName(areaCode, type, name, callBack);
	}

	public void shareReport(Context context, String geyeId, String type, String actionId) {
		new CameraList(context).shareStatistics(geyeId, type, actionId, new HttpCallBack<BaseResponse>() {
			@Override
			public void callBack(BaseResponse resp, String url) {
			}
		});
	}
}
