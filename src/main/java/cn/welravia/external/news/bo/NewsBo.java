/*
 * Builds and starts the HTTP tasks that fetch news menus, news lists, single news bodies and the
 * saved-news list, and each result goes to the caller's HttpCallBack. Most methods choose between
 * a built-in endpoint with a parameter map and an address supplied by the caller. Each response is
 * parsed into the entity class passed to CommonTask.newInstance, so each method fixes the response
 * type its callback receives. One shared instance holds the context used for every task except the
 * collect list.
 */
package cn.welravia.external.news.bo;

import android.content.Context;

import cn.welravia.external.news.entity.NewsItemEntity;
import cn.welravia.external.news.entity.NewsList;
import cn.welravia.external.news.entity.NewsListEntity;
import cn.welravia.external.news.resp.GetNewsCollectListResp;
import cn.welravia.external.news.task.GetCollectListTask;
import cn.welravia.wisdom.base.CommonTask;
import cn.welravia.wisdom.http.BaseResp;
import cn.welravia.wisdom.http.HttpCallBack;
import cn.welravia.wisdom.tools.StringUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 新闻 页面的Bo
 */
public class NewsBo {
    /**
     * Held statically together with the context given to the first getInstance call. Later calls
     * return this instance and ignore their context argument.
     */
    private static NewsBo newsBo;
    private Context mContext;


    private NewsBo(Context context) {
        mContext = context;
    }

    public static NewsBo getInstance(Context context) {
        if (newsBo == null) {
            newsBo = new NewsBo(context);
            return newsBo;
        }
        return newsBo;
    }

    /**
     * 获取新闻菜单
     * 
     * @param iCall
     * @param cityCode
     *            城市代号
     * @param type
     *            新闻类型，或直接请求的地址
     */
    public void getNewsItem(HttpCallBack<BaseResp> iCall, String cityCode, String type) {
        if(type.indexOf("http://")<0){
        String url = "http://news.example/httpClientParser/getSMenuNewsZWList";
        Map<String, String> map = new HashMap<String, String>();
        map.put("cityCode", cityCode);
        map.put("type", type);
        CommonTask task = CommonTask
                .newInstance(iCall, mContext, NewsItemEntity.class);
        // 设置参数
        task.setParams(map, url);
        task.execute();
    }else{
    	CommonTask task = CommonTask.newInstance(iCall, mContext,
                NewsItemEntity.class);

        // The address is requested with method "get" and no parameters, so cityCode is not sent on
        // this path.
        task.setParams(null, type);
        task.setRequsetMethod("get");

        task.execute();
    }
    }

    /**
     * 获取新闻列表
     * 
     * @param iCall
     * @param channelID
     *            栏目ID
     * @param max
     *            显示数量
     * @param type
     *            操作类型（1：获取第一组，2：获取更多）
     * @param maxID
     *            新闻标识ID
     * @param requestUrl
     *            requestUrl
     */
    public void getNewsList(HttpCallBack<BaseResp> iCall, String channelID, String max,
            String type, String maxID, String requestUrl) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("channelID", channelID);
        map.put("rowsCount", max);
        map.put("operationType", type);
        map.put("maxID", maxID);

        // The same parameter map is used on both paths; only the address and the request method
        // differ.
        CommonTask task = CommonTask.newInstance(iCall, mContext,
                NewsListEntity.class);

        // An empty requestUrl falls back to the built-in list endpoint, and the task keeps its
        // default request method.
        if (StringUtil.isEmpty(requestUrl)) {
            String url = "http://news.example/httpClientParser/getNewsZWInfo";

            task.setParams(map, url);
            task.execute();
        }
        else {
            task.setParams(map, requestUrl);
            task.setRequsetMethod("get");
            task.execute();
        }
    }

    /**
     * 获取更多新闻
     * 
     * @param iCall
     * @param channelID
     *            栏目ID
     * @param max
     *            显示的最大条目
     * @param type
     *            操作类型（2：获取更多）
     * @param maxID
     *            新闻最大标识ID
     * @param requestUrl
     *            请求的url
     */
    public void getMore(HttpCallBack<BaseResp> iCall, String channelID, String max,
            String type, String maxID, String requestUrl) {

        // Only delegates. Callers pass operation type "2" and the last loaded id as maxID to get
        // the next page.
        getNewsList(iCall, channelID, max, type, maxID, requestUrl);

    }

    /**
     * 获取新闻内容
     * 
     * @param iCall
     * @param newsId
     *            新闻ID
     * @param channelID
     * @param detailUrl
     *            新闻内容详情地址
     */
    public void getNewsContent(HttpCallBack<BaseResp> iCall, String newsId, String channelID,
            String detailUrl) {
        // Without a detail address, the news id and channel are sent to the built-in endpoint.
        // With one, that address is fetched with no parameters and the default request method.
        if (StringUtil.isEmpty(detailUrl)) {
            String url = "http://news.example/httpClientParser/getNewsZWInfoById";
            Map<String, String> map = new HashMap<String, String>();
            map.put("id", newsId);
            map.put("channelID", channelID);

            CommonTask task = CommonTask.newInstance(iCall, mContext,
                    NewsList.class);
            task.setParams(map, url);
            task.execute();
        }
        else {
            CommonTask task = CommonTask.newInstance(iCall, mContext,
                    NewsList.class);
            task.setParams(null, detailUrl);
            task.execute();
        }
    }

    /**
     * 获取收藏列表
     * 
     * @param context
     * @param iCall
     *            回调函数
     */
    public void getCollectList(Context context, HttpCallBack<GetNewsCollectListResp> iCall) {
        // Uses the context passed in here, not the one stored in the shared instance.
        GetCollectListTask task = new GetCollectListTask(context, iCall);
        task.execute();

    }
}
