/*
 * Sends user authorization and list-refresh requests with the same credentials, through one shared
 * instance from getInstance. Both public methods build the same three-entry map and differ only in
 * the path they give requestMethod, which wraps the map in a BaseAsyTask and starts it.
 */
package com.welravia.surfingscene.function;

import android.content.Context;

import com.welravia.android.api.internal.util.FFCSHashMap;
import com.welravia.surfingscene.http.HttpCallBack;
import com.welravia.surfingscene.response.BaseResponse;
import com.welravia.surfingscene.task.BaseAsyTask;

/**
 * 用户登录服务接口
 */
public class GeyeUserLogin {
    private Context context;

    private static GeyeUserLogin geyeUserLogin;

    private GeyeUserLogin(Context context) {
        this.context = context;
    }

    public static GeyeUserLogin getInstance(Context context) {

        // Lazily creates the single instance under a class lock. Only the first caller's Context
        // is stored, and later Contexts are ignored.
        if (geyeUserLogin == null) {
            synchronized (GeyeUserLogin.class) {
                if (geyeUserLogin == null) {
                    geyeUserLogin = new GeyeUserLogin(context);
                }
            }
        }

        return geyeUserLogin;
    }

    /**
     * 用户登录
     *
     * @param username  用户名
     * @param password  密码
     * @param areacode  城市code
     */
    public void userLogin(String username, Long password, Integer areacode,
                          HttpCallBack<BaseResponse> callBack) {

        FFCSHashMap ffcsMap = new FFCSHashMap();
        ffcsMap.put("username", username);
        // The password is a Long and the area code an Integer, and both are put as boxed objects
        // rather than strings.
        ffcsMap.put("password", password);
        ffcsMap.put("areaCode", areacode);
        requestMethod(ffcsMap, callBack, "/geyeUser/reqAuthorization");
    }

    /**
     * 重新获取列表信息
     */
    public void requeyGeyeList(String username, Long password, Integer areacode,
                               HttpCallBack<BaseResponse> callBack) {
        FFCSHashMap ffcsMap = new FFCSHashMap();
        ffcsMap.put("username", username);
        ffcsMap.put("password", password);
        ffcsMap.put("areaCode", areacode);
        requestMethod(ffcsMap, callBack, "/geyeUser/requeyGeyeList");

    }


    private void requestMethod(FFCSHashMap ffcsMap, HttpCallBack<BaseResponse> callBack,
                               String method) {
        // A null map is replaced by an empty one so the task always gets a parameter map; the two
        // callers here never pass null.
        if (ffcsMap == null) {
            ffcsMap = new FFCSHashMap();
        }
        BaseAsyTask task = new BaseAsyTask(context, callBack, method, ffcsMap);
        task.execute(0);
    }

}
