/*
 * Builds camera query and share-statistics requests for the server. Each public method fills a
 * fresh FFCSHashMap with its parameters, then wraps it in a BaseAsyTask with the stored Context,
 * the caller's callback and a service path, and starts it with execute(0). Most list and area
 * lookups go through searchCameraOfNA, whose two overloads differ only in whether the path is
 * passed in or fixed at /geye/list. Deprecated overloads take the path from the caller, while
 * current ones hard-code it.
 */
package com.welravia.surfingscene.function;

import android.content.Context;

import com.welravia.android.api.internal.util.FFCSHashMap;
import com.welravia.surfingscene.http.HttpCallBack;
import com.welravia.surfingscene.response.BaseResponse;
import com.welravia.surfingscene.task.BaseAsyTask;
import com.welravia.surfingscene.util.PublicUtils;

/**
 * 摄像头相关接口类
 */
public class CameraList {

    /**
     * Context given at construction and passed to every BaseAsyTask this class creates; it is
     * never replaced.
     */
    private Context context;

    public CameraList(Context context) {
        this.context = context;
    }

    /**
     * 获取摄像头信息列表
     */
    @Deprecated
    public void getCameraLsit(String cityId, String typeCode,
                              HttpCallBack<BaseResponse> callBack, String methodName) {
        // Passes null for both countyId and puName, so only the city and type entries carry
        // values.
        searchCameraOfNA(cityId, typeCode, null, null, callBack, methodName);
    }

    /**
     * 获取摄像头信息列表
     */
    public void getCameraLsit(String cityId, String typeCode, HttpCallBack<BaseResponse> callBack) {
        searchCameraOfNA(cityId, typeCode, null, null, callBack, "/geye/list");
    }


    /**
     * 根据名字查找附近的摄影头
     */
    @Deprecated
    public void searchCameraofName(String cityId, String typeCode, String puName,
                                   HttpCallBack<BaseResponse> callBack, String methodname) {

        // Builds its own map instead of calling searchCameraOfNA, sends the type under the key
        // typeCodes rather than typeCode, and adds no countyId entry.
        FFCSHashMap ffcsMap = new FFCSHashMap();
        ffcsMap.put("cityId", cityId);
        ffcsMap.put("typeCodes", typeCode);
        ffcsMap.put("puName", puName);
        BaseAsyTask task = new BaseAsyTask(context, callBack, methodname, ffcsMap);
        task.execute(0);

    }

    /**
     * 根据名字查找附近的摄影头
     */
    public void searchCameraofName(String cityId, String typeCode, String puName,
                                   HttpCallBack<BaseResponse> callBack) {

        FFCSHashMap ffcsMap = new FFCSHashMap();
        ffcsMap.put("cityId", cityId);
        ffcsMap.put("typeCodes", typeCode);
        ffcsMap.put("puName", puName);
        BaseAsyTask task = new BaseAsyTask(context, callBack, "/geye/list", ffcsMap);
        task.execute(0);

    }

    /**
     * 根据区域查找附近的摄影头获取摄像头信息列表
     */
    @Deprecated
    public void searchCamerofArea(String cityId, String typeCode, String countyId,
                                  HttpCallBack<BaseResponse> callBack, String methodName) {
        // puName is sent as an empty string here, whereas the list overloads pass null.
        searchCameraOfNA(cityId, typeCode, countyId, "", callBack, methodName);
    }

    /**
     * 根据区域查找附近的摄影头获取摄像头信息列表
     */
    public void searchCamerofArea(String cityId, String typeCode, String countyId,
                                  HttpCallBack<BaseResponse> callBack) {
        searchCameraOfNA(cityId, typeCode, countyId, "", callBack, "/geye/list");
    }

    /**
     * 根据区域或者摄像头名字查找摄影头
     */
    public void searchCameraOfNA(String cityId, String typeCode, String countyId, String puName,
                                 HttpCallBack<BaseResponse> callBack, String methodName) {
        // A new map is built per call, so separate requests never share parameter objects.
        FFCSHashMap ffcsMap = new FFCSHashMap();
        ffcsMap.put("cityId", cityId);
        ffcsMap.put("typeCode", typeCode);
        ffcsMap.put("countyId", countyId);
        ffcsMap.put("puName", puName);
        BaseAsyTask task = new BaseAsyTask(context, callBack, methodName, ffcsMap);
        task.execute(0);
    }

    /**
     * 根据区域或者摄像头名字查找摄影头
     */
    public void searchCameraOfNA(String cityId, String typeCode, String countyId, String puName,
                                 HttpCallBack<BaseResponse> callBack) {
        FFCSHashMap ffcsMap = new FFCSHashMap();
        ffcsMap.put("cityId", cityId);
        ffcsMap.put("typeCode", typeCode);
        ffcsMap.put("countyId", countyId);
        ffcsMap.put("puName", puName);
        // Same map as the overload above; only the path is fixed to /geye/list.
        BaseAsyTask task = new BaseAsyTask(context, callBack, "/geye/list", ffcsMap);
        task.execute(0);
    }

    /**
     * Reports a share action on a camera to /geye/share. Besides the caller's ids, it adds the
     * values from PublicUtils.getMacAddress() under MAC and from PublicUtils.getmisi(context)
     * under imsi; the latter needs the stored Context.
     */
    public void shareStatistics(String geyeId, String typeCode, String actionId,
                                HttpCallBack<BaseResponse> callBack) {

        FFCSHashMap ffcsMap = new FFCSHashMap();
        ffcsMap.put("MAC", PublicUtils.getMacAddress());
        ffcsMap.put("geyeId", geyeId);
        ffcsMap.put("typeCode", typeCode);
        ffcsMap.put("actionId", actionId);
        ffcsMap.put("imsi", PublicUtils.getmisi(context));
        BaseAsyTask task = new BaseAsyTask(context, callBack, "/geye/share", ffcsMap);
        task.execute(0);

    }

    /**
     * 当前位置推荐，附近摄像头列表
     */
    public void queryCameraListByLatAndLng(String codes, String lat, String lng,
                                           HttpCallBack<BaseResponse> callback) {
        // Latitude and longitude stay as the caller's strings, with no parsing or range check
        // before they go to /geye/getByLatitudeLongitude, and the types go under typeCodes.
        FFCSHashMap ffcsMap = new FFCSHashMap();
        ffcsMap.put("latitude", lat);
        ffcsMap.put("typeCodes", codes);
        ffcsMap.put("longitude", lng);
        BaseAsyTask task = new BaseAsyTask(context, callback, "/geye/getByLatitudeLongitude", ffcsMap);
        task.execute(0);
    }
}
