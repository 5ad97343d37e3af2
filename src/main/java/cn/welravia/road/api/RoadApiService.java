/*
 * Sends the road-traffic requests for the app. Each public method either fills a string map and
 * runs it on a new BaseRoadAsyncTask against Config.UrlConfig.URL_BASE_ROAD, or hands the call to
 * a Bo singleton obtained for the given Activity. Every direct request puts an "id" entry in the
 * map to select the server method. The task parses the reply into the entity class passed to
 * newInstance before the HttpCallBack gets it. The only shared state is the cached service and its
 * Context, so direct requests use whichever Context last called getService.
 */
package cn.welravia.road.api;

import android.app.Activity;
import android.content.Context;

import cn.welravia.road.base.http.BaseRoadAsyncTask;
import cn.welravia.road.bo.GetAllRoadBo;
import cn.welravia.road.bo.GetCareRoadBo;
import cn.welravia.road.bo.GetMp3ListBo;
import cn.welravia.road.bo.GetNewRoadBo;
import cn.welravia.road.bo.GetSubRoadBo;
import cn.welravia.road.bo.UserReportBo;
import cn.welravia.road.common.Config;
import cn.welravia.road.common.RoadConstants;
import cn.welravia.road.entity.AreaListEntity;
import cn.welravia.road.entity.Mp3ListEntity;
import cn.welravia.road.entity.RoadListEntity;
import cn.welravia.road.entity.UserEntity;
import cn.welravia.road.resp.BaseRoadResp;
import cn.welravia.road.tools.RoadTool;
import cn.welravia.wisdom.base.ApiService;
import cn.welravia.wisdom.http.BaseResp;
import cn.welravia.wisdom.http.HttpCallBack;

import java.util.HashMap;
import java.util.Map;

public class RoadApiService implements ApiService {

    private Context mContext;
    private static RoadApiService instance;
    /**
     * Lock held only while getService checks and replaces the cached instance.
     */
    static Object syncObject = new Object();

    private RoadApiService(Context context) {
        this.mContext = context;
    }

    /**
     * 获取Service
     */
    public static RoadApiService getService(Context context) {
        synchronized(syncObject) {
            // Contexts are compared by identity, so passing the same Activity again reuses the
            // service and any other Context object builds a new one.
            if(instance == null || instance.mContext != context) {
                // The latest caller's context is kept, so a finished Activity is not held or
                // used once another screen calls.
                instance = new RoadApiService(context);
            }
        }
        return instance;
    }

    //====初始化用户
    public void initUser(String mobile, HttpCallBack<BaseResp> icall) {
        // The reply is parsed into UserEntity. Apart from the k_http_rsa entry the task adds, only
        // the method id and the mobile number under "accnbr" are sent.
        BaseRoadAsyncTask task = BaseRoadAsyncTask.newInstance(icall, mContext,
                UserEntity.class);

        Map<String, String> param = new HashMap<String, String>();
        param.put("id", Config.UrlConfig.INIT_USER_METHOD_ID);
        param.put("accnbr", mobile);
        task.setParams(Config.UrlConfig.URL_BASE_ROAD, param);
        task.execute();
    }

    //最新路况
    public void queryLatestRoadInfo(Activity activity,int pageNumber,HttpCallBack<BaseResp> iCallBack){
        // Uses the Activity passed in, not the cached mContext, so the request is tied to the
        // calling screen.
        GetNewRoadBo.getInstance(activity).queryLatestRoadInfo(pageNumber,iCallBack);
    }
    //关注路况
    public void queryCareRoadInfo(Activity activity,int pageNumber,HttpCallBack<BaseResp> iCallBack){
        GetCareRoadBo.getInstance(activity).queryCareRoadInfo(pageNumber,iCallBack);
    }

    //搜索最新路况
    public void searchNewRoad(String searchTxt, int pageNo, HttpCallBack<BaseResp> icall){
        BaseRoadAsyncTask task = BaseRoadAsyncTask.newInstance(icall, mContext,
                RoadListEntity.class);

        Map<String, String> param = new HashMap<String, String>();
        param.put("id", Config.UrlConfig.SEARCH_NEW_ROAD_METHOD_ID);
        // userId and cityCode are read through RoadTool from the cached Context, not from an
        // argument.
        param.put("userId", RoadTool.getUserId(mContext));
        param.put("key", searchTxt);
        // The map holds only strings, so numbers are concatenated with "", for example pageNo 2
        // becomes "2". pageSize is fixed at RoadConstants.PAGE_SIZE_1000, so the caller chooses
        // only the page.
        param.put("pageNo", pageNo + "");
        param.put("pageSize", RoadConstants.PAGE_SIZE_1000 + "");
        param.put("cityCode", RoadTool.getCityCode(mContext));

        task.setParams(Config.UrlConfig.URL_BASE_ROAD, param);
        task.execute();
    }

    //路况信息收藏
    public void reportCollect(RoadListEntity.RoadEntity road, HttpCallBack<BaseResp> icall) {
        BaseRoadAsyncTask task = BaseRoadAsyncTask.newInstance(icall, mContext,
                BaseRoadResp.class);

        Map<String, String> param = new HashMap<String, String>();
        param.put("id", Config.UrlConfig.COLLECT_ROAD_METHOD_ID);
        param.put("userId", RoadTool.getUserId(mContext));
        // road must not be null. Its roadId and area_name become roadSectionId and
        // roadSectionName, and the reply is read as a plain BaseRoadResp.
        param.put("roadSectionId", road.roadId);
        param.put("roadSectionName", road.area_name);

        task.setParams(Config.UrlConfig.URL_BASE_ROAD, param);
        task.execute();
    }

    //得到所有地区
    public void getAllRoadArea(String cityCode, HttpCallBack<BaseResp> icall) {
        BaseRoadAsyncTask task = BaseRoadAsyncTask.newInstance(icall, mContext,
                AreaListEntity.class);

        Map<String, String> param = new HashMap<String, String>();
        param.put("id", Config.UrlConfig.GET_AREA_METHOD_ID);
        // Only the city code is sent here, with no userId, unlike the other direct requests.
        param.put("cityCode", cityCode);
        task.setParams(Config.UrlConfig.URL_BASE_ROAD, param);
        task.execute();
    }

    public void getAllRoadByArea(Activity activity,String cityCode, String areaId, int pageNum,
            HttpCallBack<BaseResp> icall) {
        // The Activity argument serves both as the task's Context and for the userId lookup, so
        // mContext plays no part in this request.
        BaseRoadAsyncTask task = BaseRoadAsyncTask.newInstance(icall, activity,
                RoadListEntity.class);
        Map<String, String> param = new HashMap<String, String>();
        param.put("id", Config.UrlConfig.GET_ROAD_BY_AREA_METHOD_ID);
        param.put("cityCode", cityCode);
        param.put("area_id", areaId);
        param.put("userId", RoadTool.getUserId(activity));
        param.put("pageNo", pageNum + "");
        param.put("pageSize", RoadConstants.PAGE_SIZE_1000 + "");
        task.setParams(Config.UrlConfig.URL_BASE_ROAD, param);
        task.execute();
    }
    /**
     * 通过GetAllRoadBo在单线程中按地区获取路况
     * @param activity
     * @param cityCode
     * @param areaId
     * @param pageNum
     * @param icall
     */
    public void getAllRoadByAreaSingleThread(Activity activity,String cityCode, String areaId, int pageNum,HttpCallBack<BaseResp> icall){
        // Same area query as getAllRoadByArea, but routed through the GetAllRoadBo instance for
        // this Activity.
        GetAllRoadBo.getInstance(activity).getAllRoadByArea(cityCode,areaId,pageNum,icall);
    }

    //查询子路况
    public void querySubRoad(Activity activity,String roadId,int pageNum,HttpCallBack<BaseResp> httpCallBack){
        // Sub-road pages are keyed by the parent roadId and are fetched through GetSubRoadBo.
        GetSubRoadBo.getInstance(activity).getSubRoadByRoadId(roadId,pageNum,httpCallBack);
    }
    
    /**
     * 旧的下载方法，已由getMp3ListBySingle取代。
     */
    @Deprecated
    public void getMp3List(String cityCode, HttpCallBack<BaseResp> icall) {
        // The reply is parsed into Mp3ListEntity. userId comes from the cached Context.
        BaseRoadAsyncTask task = BaseRoadAsyncTask.newInstance(icall, mContext,
                Mp3ListEntity.class);
        Map<String, String> param = new HashMap<String, String>();
        param.put("id", Config.UrlConfig.GET_MP3_LIST_ROAD_METHOD_ID);
        param.put("userId", RoadTool.getUserId(mContext));
        param.put("cityCode", cityCode);
        task.setParams(Config.UrlConfig.URL_BASE_ROAD, param);
        task.execute();
    }
    
    /**
     * 通过GetMp3ListBo获取mp3列表
     * @param activity
     * @param cityCode
     * @param icall
     */
    public void getMp3ListBySingle(Activity activity,String cityCode, HttpCallBack<BaseResp> icall){
        GetMp3ListBo.getInstance(activity).getMp3List(cityCode,icall);
    }

    // 上报用户信息
    public void reportUser(Activity activity) {
        
        // There is no callback, so the caller never sees the outcome of the report.
        UserReportBo.getInstance(activity).reportUser();
    }

}
