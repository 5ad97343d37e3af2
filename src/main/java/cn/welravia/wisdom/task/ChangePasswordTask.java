/*
 * Sends a password change for an Account in the background. It uses the account's stored password
 * as old_password and the newPwd stored by setParams, then copies status and desc from the JSON
 * reply onto the BaseResp it returns. setParams must run first; a null account throws inside the
 * try and is reported as status -1.
 */
package cn.welravia.wisdom.task;

import cn.welravia.base.BaseTask;
import cn.welravia.config.Constants;
import cn.welravia.http.BaseResp;
import cn.welravia.http.HttpCallBack;
import cn.welravia.http.HttpRequest;
import cn.welravia.tools.Log;
import cn.welravia.wisdom.entity.Account;

import org.json.JSONObject;

public class ChangePasswordTask extends BaseTask<Void, Void, Void> {

    private Account account;

    private String newPwd;

    public ChangePasswordTask(HttpCallBack<BaseResp> iCall) {
        super(iCall, null);
    }

    public void setParams(String newPwd, Account account){
        this.newPwd = newPwd;
        this.account = account;
    }

    @Override
    protected BaseResp doInBackground(Void...params) {
        HttpRequest request = new HttpRequest(BaseResp.class);
        BaseResp resp = new BaseResp();
        try {
            request.addParameter("mobile", account.getMobile());
            request.addParameter("imsi", account.getImsi());
            request.addParameter("username", account.getUsername());
            request.addParameter("new_password", newPwd);
            // The old password comes from the Account object, not from user input, so whatever
            // that object holds is what gets sent.
            request.addParameter("old_password", account.getPassword());
            resp = request
                    .execute(Constants.UrlConfig.URL_PASSWORD_CHANGE);
            if (resp.isSuccess()) {
                String result = resp.getHttpResult();
                JSONObject jsonObject = new JSONObject(result);
                String status = jsonObject.getString("status");
                String desc = jsonObject.getString("desc");
                resp.setStatus(status);
                resp.setDesc(desc);
            }
        } catch (Exception e) {
            // Covers request, JSON and null-field failures alike. Since both reply fields are read
            // before either is set, neither is applied when parsing stops partway.
            resp.setStatus("-1");
            Log.e(e.getMessage(), e);
        } finally {
            request.release();
        }
        return resp;
    }

}
