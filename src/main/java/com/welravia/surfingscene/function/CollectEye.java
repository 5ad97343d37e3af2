/*
 * Sends favourite-list queries and add or remove favourite requests. Each method packs its ids
 * into a fresh FFCSHashMap and starts a BaseAsyTask with the stored Context, the caller's callback
 * and a caller-supplied path, since neither method fixes a path of its own.
 */
package com.welravia.surfingscene.function;

import android.content.Context;

import com.welravia.android.api.internal.util.FFCSHashMap;
import com.welravia.surfingscene.http.HttpCallBack;
import com.welravia.surfingscene.response.BaseResponse;
import com.welravia.surfingscene.task.BaseAsyTask;

/**
 * 收藏相关接口类
 */
public class CollectEye {
    /**
     * Context fixed at construction and reused by both request methods.
     */
    private Context context;

    public CollectEye(Context context) {
        this.context = context;
    }

    /**
     * 用户收藏眼接口
     *
     * @param typecode                    渠道
     */
    public void getCollectList(String userid, String typecode,
                               HttpCallBack<BaseResponse> callBack, String methodName) {
        FFCSHashMap ffcsMap = new FFCSHashMap();
        ffcsMap.put("userId", userid);
        ffcsMap.put("typeCode", typecode);
        BaseAsyTask task = new BaseAsyTask(context, callBack, methodName, ffcsMap);
        task.execute(0);
    }

    /**
     * 增加/删除收藏
     *
     * @param typecode  渠道类型
     * @param geyeid    眼睛id
     */
    public void addOrDelCollect(String userid, String typecode, String geyeid, String isdel,
                                HttpCallBack<BaseResponse> callBack, String methodName) {

        // Whether the favourite is added or removed is carried only by the isdel string under
        // isDel, which is sent as given with no check on its value.
        FFCSHashMap ffcsMap = new FFCSHashMap();
        ffcsMap.put("userId", userid);
        ffcsMap.put("typeCode", typecode);
        ffcsMap.put("geyeId", geyeid);
        ffcsMap.put("isDel", isdel);
        BaseAsyTask task = new BaseAsyTask(context, callBack, methodName, ffcsMap);
        task.execute(0);
    }

}
