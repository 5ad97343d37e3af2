/*
 * Sends a username change for an Account in the background, taking the old name from the account
 * and the new one from the constructor. The request runs first and is released in finally. Only
 * afterwards, if the response reports success, is the JSON body read for status and desc. Request
 * failures and parse failures both end as status -1.
 */
package cn.welravia.wisdom.task;

import cn.welravia.base.BaseTask;
import cn.welravia.config.Constants;
import cn.welravia.http.BaseResp;
import cn.welravia.http.HttpCallBack;
import cn.welravia.http.HttpRequest;
import cn.welravia.tools.Log;
import cn.welravia.wisdom.entity.Account;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangeUsernameTask extends BaseTask<Void, Void, Void> {

    private Account account;

    private String newName;

    public ChangeUsernameTask(HttpCallBack<BaseResp> iCall, Account account,
            String newName) {
        super(iCall, null);
        this.account = account;
        this.newName = newName;
    }

    @Override
    protected BaseResp doInBackground(Void...params) {
        HttpRequest request = new HttpRequest(BaseResp.class);
        BaseResp resp = new BaseResp();
        // Set only after execute returns; the catch checks it to decide whether resp must be
        // replaced with a fresh failure response.
        boolean changed = false;
        try {
            request.addParameter("mobile", account.getMobile());
            request.addParameter("imsi", account.getImsi());
            request.addParameter("new_username", newName);
            request.addParameter("old_username", account.getUsername());
            resp = request
                    .execute(Constants.UrlConfig.URL_USERNAME_CHANGE);
            changed = true;
        } catch (Exception e) {
            Log.e("修改用户名异常", e);
            if(!changed){
                resp = new BaseResp();
                resp.setStatus("-1");
            }
        } finally {
            request.release();
        }
        // Parsing runs after release and reads the body already stored on resp.
        if (resp.isSuccess()) {
            String result = resp.getHttpResult();
            try {
                JSONObject jsonObject = new JSONObject(result);
                String status = jsonObject.getString("status");
                String desc = jsonObject.getString("desc");
                resp.setStatus(status);
                resp.setDesc(desc);
            } catch (JSONException e) {
                Log.e(e.getMessage(), e);
                resp.setStatus("-1");
            }
        }
        return resp;
    }
}
