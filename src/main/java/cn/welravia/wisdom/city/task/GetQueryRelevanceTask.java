/*
 * Background task that requests relevance data for a menu from the server and returns it as a
 * QueryRelevanceResp. The first parameter is a menu id, except that the name "交通" is first swapped
 * for the id of the first-level menu with that name. The id and the account's mobile number go as
 * request parameters; on success the body is parsed as JSON into a QueryRelevanceEntity whose data
 * list is stored on the response. Parse failures set status "-1", and the request is released in
 * every case.
 */
package cn.welravia.wisdom.city.task;

import android.content.Context;

import cn.welravia.wisdom.base.BaseTask;
import cn.welravia.wisdom.city.common.Config;
import cn.welravia.wisdom.city.datamgr.MenuMgr;
import cn.welravia.wisdom.city.entity.QueryRelevanceEntity;
import cn.welravia.wisdom.city.personcenter.datamgr.AccountMgr;
import cn.welravia.wisdom.city.resp.QueryRelevanceResp;
import cn.welravia.wisdom.city.sqlite.model.MenuItem;
import cn.welravia.wisdom.http.HttpCallBack;
import cn.welravia.wisdom.http.HttpRequest;
import cn.welravia.wisdom.tools.JsonUtil;
import cn.welravia.wisdom.tools.Log;

import java.util.List;

/**
 * 
 * @name：GetQueryRelevanceTask.java
 * @description：线索搜索框信息查询
 */
public class GetQueryRelevanceTask extends BaseTask<String, Void, QueryRelevanceResp> {
    public GetQueryRelevanceTask(Context context,
            HttpCallBack<QueryRelevanceResp> httpCallBack) {
        super(httpCallBack, context);
    }

    @Override
    protected QueryRelevanceResp doInBackground(String... params) {
        HttpRequest hr = new HttpRequest(QueryRelevanceResp.class);
        // 所要返回的模型
        QueryRelevanceResp resp = new QueryRelevanceResp();
        String phoneNum = AccountMgr.getInstance().getMobile(mContext);
        // params must hold at least one element, else this throws.
        String menuId = params[0];

        // 将中文菜单名转换为对应的菜单id
        if (menuId.equals("交通")) {
            List<MenuItem> firstMenuInfoList = MenuMgr.getInstance()
                    .getFirstMenu(mContext);
            // No break, so the last matching menu wins; with no match the id stays "交通".
            for (int i = 0; i < firstMenuInfoList.size(); i++) {
                MenuItem menuItem = firstMenuInfoList.get(i);
                if (menuId.equals(menuItem.getMenuName())) {
                    menuId = menuItem.getMenuId();
                }
            }
        }
        hr.addParameter("item_id", menuId);
        hr.addParameter("mobile", phoneNum);

        resp = (QueryRelevanceResp) hr.executeUrl(Config.UrlConfig.GET_QUERY_RELEVANCE);
        try {
            if (resp.isSuccess()) {
                QueryRelevanceEntity queryRelevanceEntity = JsonUtil
                        .toObject(resp.getHttpResult(),
                                QueryRelevanceEntity.class);
                resp.setList(queryRelevanceEntity.getData());
            }
        } catch (Exception e) {
            Log.e(e.getMessage(), e);
            // Status "-1" marks the parsing failure for whoever reads the response.
            resp.setStatus("-1");
        } finally {
            // Runs on success and on failure, so the request is always released.
            hr.release();
        }
        return resp;
    }
}
