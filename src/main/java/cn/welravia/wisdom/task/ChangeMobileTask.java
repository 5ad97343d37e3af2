/*
 * Sends a change-of-mobile request in the background with seven string fields stored by setParams.
 * It then copies the status and desc fields of the JSON reply onto the BaseResp it returns.
 * setParams must be called before the task runs, or the fields are still null when doInBackground
 * reads them. Failures in the request or in parsing are logged and reported as status -1.
 */
package cn.welravia.wisdom.task;

import cn.welravia.base.BaseTask;
import cn.welravia.config.Constants;
import cn.welravia.http.BaseResp;
import cn.welravia.http.HttpCallBack;
import cn.welravia.http.HttpRequest;
import cn.welravia.tools.Log;

import org.json.JSONObject;

public class ChangeMobileTask extends BaseTask<Void, Void, BaseResp> {

    private String mobile;

    private String imsi;

    private String username;

    private String password;

    private String old_mobile;

    private String city_code;

    private String sms;

    public ChangeMobileTask(HttpCallBack<BaseResp> iCall) {
        // No context is given to the base task; doInBackground reads none.
        super(iCall, null);
    }

    public void setParams(String mobile, String imsi, String username,
            String password, String old_mobile, String city_code, String sms) {
        this.city_code = city_code;
        this.mobile = mobile;
        this.imsi = imsi;
        this.username = username;
        this.password = password;
        this.old_mobile = old_mobile;
        this.sms = sms;
    }

    @Override
    protected BaseResp doInBackground(Void...params) {
        BaseResp resp = new BaseResp();
        HttpRequest httpRequest = new HttpRequest(BaseResp.class);
        try {
            httpRequest.addParameter("mobile", mobile);
            httpRequest.addParameter("imsi", imsi);
            httpRequest.addParameter("username", username);
            httpRequest.addParameter("password", password);
            httpRequest.addParameter("old_mobile", old_mobile);
            httpRequest.addParameter("city_code", city_code);
            httpRequest.addParameter("sms", sms);
            resp = httpRequest.execute(Constants.UrlConfig.URL_CHANGE_MOBILE);
            if (resp.isSuccess()) {
                String result = resp.getHttpResult();
                JSONObject jsonObject = new JSONObject(result);
                // getString throws when status or desc is missing, which lands in the catch and
                // sets the status to -1.
                String status = jsonObject.getString("status");
                String desc = jsonObject.getString("desc");
                resp.setStatus(status);
                resp.setDesc(desc);
            }
        } catch (Exception e) {
            Log.e(e.getMessage(), e);
            resp.setStatus("-1");
        } finally {
            // Released on every path, including after a failure.
            httpRequest.release();
        }
        return resp;
    }

}
