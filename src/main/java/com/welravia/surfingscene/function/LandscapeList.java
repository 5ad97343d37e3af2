/*
 * Requests themed-topic lists for a city, and the cameras of one topic, from server paths under
 * /action. The list methods all go through landRequset, which sends cityId, typeCode and countyId.
 * The deprecated overloads and getActionForMethodName let the caller pick the path, while the
 * others fix /action/listBest or /action/listNormal.
 */
package com.welravia.surfingscene.function;

import android.content.Context;

import com.welravia.android.api.internal.util.FFCSHashMap;
import com.welravia.surfingscene.http.HttpCallBack;
import com.welravia.surfingscene.response.BaseResponse;
import com.welravia.surfingscene.task.BaseAsyTask;

public class LandscapeList {

    private Context context;

    public LandscapeList(Context context) {
        this.context = context;
    }

    /**
     * 返回专题全国相关专题列表
     */
    @Deprecated
    public void getAllActionList(String cityId, String typecode,
                                 HttpCallBack<BaseResponse> cBack, String methodName) {
        // countyId is null here, so only the city and type entries carry values.
        landRequset(cityId, typecode, null, cBack, methodName);
    }

    /**
     * 返回专题全国相关专题列表
     */
    public void getAllActionList(String cityId, String typecode,
                                 HttpCallBack<BaseResponse> cBack) {
        landRequset(cityId, typecode, null, cBack, "/action/listBest");
    }


    /**
     * 返回指定地市最近专题列表
     */
    @Deprecated
    public void getcountyList(String cityId, String typecode, String countyId,
                              HttpCallBack<BaseResponse> cBack, String methodName) {
        // Unlike getAllActionList, this passes the caller's countyId through to the request.
        landRequset(cityId, typecode, countyId, cBack, methodName);
    }


    /**
     * 返回指定地市最近专题列表
     */
    public void getcountyList(String cityId, String typecode, String countyId,
                              HttpCallBack<BaseResponse> cBack) {
        landRequset(cityId, typecode, countyId, cBack, "/action/listNormal");
    }

    /**
     * 获取某个专题眼睛列表。
     */
    public void getActionEyeList(String cityId, int actionId,
                                 HttpCallBack<BaseResponse> callback) {
        // Bypasses landRequset because it sends an actionId instead of typeCode and countyId; the
        // int is boxed to an Integer when put.
        FFCSHashMap ffcsMap = new FFCSHashMap();
        ffcsMap.put("cityId", cityId);
        ffcsMap.put("actionId", actionId);
        BaseAsyTask task = new BaseAsyTask(context, callback, "/action/showMult",
                ffcsMap);
        task.execute(0);
    }

    /**
     * 按传入的 methodName 请求对应的专题服务。
     */
    public void getActionForMethodName(String cityId, String typecode,
                                       HttpCallBack<BaseResponse> cBack, String methodName) {
        // Sends the same parameters as getAllActionList, with a null countyId, but to whatever
        // topic path the caller gives.
        landRequset(cityId, typecode, null, cBack, methodName);
    }

    /**
     * Builds a fresh map per call, puts all three keys even when countyId is null, then starts the
     * task with execute(0).
     */
    private void landRequset(String cityId, String typecode, String countyId,
                             HttpCallBack<BaseResponse> cBack, String methodname) {
        FFCSHashMap ffcsMap = new FFCSHashMap();
        ffcsMap.put("cityId", cityId);
        ffcsMap.put("typeCode", typecode);
        ffcsMap.put("countyId", countyId);
        BaseAsyTask task = new BaseAsyTask(context, cBack, methodname, ffcsMap);
        task.execute(0);
    }

}
