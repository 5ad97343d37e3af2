/*
 * Loads a page of community organisations in the background from a URL supplied by the caller. The
 * JSON reply holds a boolean end flag and a list array. Each element becomes a Community with id,
 * code, parent id and name, and the end flag is copied onto every one. Any failure sets status -1.
 */
package cn.welravia.wisdom.task;

import cn.welravia.base.BaseTask;
import cn.welravia.http.BaseResp;
import cn.welravia.http.HttpCallBack;
import cn.welravia.http.HttpRequest;
import cn.welravia.wisdom.entity.Community;
import cn.welravia.wisdom.resp.CommunityResp;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommunityTask extends BaseTask<Void, Void, Void> {

    /**
     * Full request address built by the caller; no parameters are added here.
     */
    private String url;

    public CommunityTask(HttpCallBack<BaseResp> iCall, String url) {
        super(iCall, null);
        this.url = url;
    }

    @Override
    protected BaseResp doInBackground(Void...params) {
        HttpRequest request = new HttpRequest(CommunityResp.class);
        CommunityResp resp = new CommunityResp();
        try {
            resp = (CommunityResp) request
                    .execute(url);
            if (resp.isSuccess()) {
                String result = resp.getHttpResult();
                JSONObject jsonObject = new JSONObject(result);
                // For example, {"end":true,"list":[{…},{…}]} yields two Community objects, both
                // with end true; an empty array stores an empty list on resp.
                boolean isEnd = jsonObject.getBoolean("end");
                JSONArray jsonArray = jsonObject.getJSONArray("list");
                // The parsed list is stored on resp for the caller.
                List<Community> communityList = new ArrayList<Community>();
                // A missing or mistyped field in any element throws, so setList is never reached
                // and no partial list is stored.
                for (int i = 0; i < jsonArray.length(); i++) {
                    Community community = new Community();
                    community.setOrgId(jsonArray.getJSONObject(i).getInt("orgId"));
                    community.setOrgCode(jsonArray.getJSONObject(i).getString("orgCode"));
                    community.setOrgPid(jsonArray.getJSONObject(i).getInt("orgPid"));
                    community.setOrgName(jsonArray.getJSONObject(i).getString("orgName"));
                    community.setEnd(isEnd);
                    communityList.add(community);
                }
                resp.setList(communityList);
            }
        } catch (Exception e) {
            // The exception is not logged; only the -1 status reports it.
            resp.setStatus("-1");
        } finally {
            request.release();
        }
        return resp;
    }

}
