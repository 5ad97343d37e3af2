/*
 * Requests area lists at different levels by sending a type code and an optional province id to a
 * server path: all areas, provinces, cities with interfaces, and the cities under one province.
 * Every public overload delegates to Cityrequest, which builds the parameter map and starts a
 * BaseAsyTask. The deprecated overloads take the path from the caller, while the current ones fix
 * it.
 */
package com.welravia.surfingscene.function;

import android.content.Context;

import com.welravia.android.api.internal.util.FFCSHashMap;
import com.welravia.surfingscene.http.HttpCallBack;
import com.welravia.surfingscene.response.BaseResponse;
import com.welravia.surfingscene.task.BaseAsyTask;

/**
 * 提供获取对应类型的城市列表的接口类
 */
public class CityList {

    private Context context;

    public CityList(Context context) {
        this.context = context;
    }

    /**
     * 获取城市列表，默认不传省份id
     */
    public void getallcityinfo(String typecode, HttpCallBack<BaseResponse> callback) {
        // provinceId is null for every call except getListOfCityToProvince, so elsewhere only the
        // type code carries a value.
        Cityrequest(typecode, null, callback, "/area/list");
    }

    /**
     * 获取城市列表，默认不传省份id
     */
    @Deprecated
    public void getallcityinfo(String typecode, HttpCallBack<BaseResponse> callback,
                               String MomethodName) {
        Cityrequest(typecode, null, callback, MomethodName);
    }

    /**
     * 获取第一层（省、直辖市、港、澳等）
     */
    public void getListOfProvince(String typecode, HttpCallBack<BaseResponse> callback) {
        Cityrequest(typecode, null, callback, "/area/listOfProvince");
    }

    /**
     * 获取第一层（省、直辖市、港、澳等）
     */
    @Deprecated
    public void getListOfProvince(String typecode, HttpCallBack<BaseResponse> callback,
                                  String MomethodName) {
        Cityrequest(typecode, null, callback, MomethodName);
    }

    /**
     * 获取第二层（省下面带有端口ip的城市）
     */
    @Deprecated
    public void getListOfCity(String typecode, HttpCallBack<BaseResponse> callback,
                              String MomethodName) {
        // This overload sends exactly the same parameters as getListOfProvince, so only the path
        // the caller supplies tells the two requests apart.
        Cityrequest(typecode, null, callback, MomethodName);
    }

    /**
     * 获取第二层（省下面带有端口ip的城市）
     */
    public void getListOfCity(String typecode, HttpCallBack<BaseResponse> callback) {
        Cityrequest(typecode, null, callback, "/area/listOfInterface");
    }

    /**
     *  若第二层有多个城市时，点击省份时加载下面城市列表
     */
    @Deprecated
    public void getListOfCityToProvince(String typecode, String provinceid,
                                        HttpCallBack<BaseResponse> callback, String MomethodName) {
        Cityrequest(typecode, provinceid, callback, MomethodName);
    }

    /**
     *  若第二层有多个城市时，点击省份时加载下面城市列表
     */
    public void getListOfCityToProvince(String typecode, String provinceid,
                                        HttpCallBack<BaseResponse> callback) {
        Cityrequest(typecode, provinceid, callback, "/area/listOfCity");
    }

    /**
     * Shared request builder: typeCode and provinceId are both put even when provinceId is null,
     * and the task is started at once with execute(0).
     */
    private void Cityrequest(String typecode, String provinceId, HttpCallBack<BaseResponse> callBack,
                             String methodName) {
        FFCSHashMap ffcsMap = new FFCSHashMap();
        ffcsMap.put("typeCode", typecode);
        ffcsMap.put("provinceId", provinceId);
        BaseAsyTask task = new BaseAsyTask(context, callBack, methodName, ffcsMap);
        task.execute(0);
    }

}
