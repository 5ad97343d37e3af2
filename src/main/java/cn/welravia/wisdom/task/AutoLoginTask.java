/*
 * Performs a background auto-login keyed only by the device IMSI. It sends the IMSI to the
 * auto-login URL and, on success, turns the JSON body into an AutoLoginResp.
 */
package cn.welravia.wisdom.task;

import android.content.Context;

import cn.welravia.base.BaseTask;
import cn.welravia.config.Constants;
import cn.welravia.http.BaseResp;
import cn.welravia.http.HttpCallBack;
import cn.welravia.http.HttpRequest;
import cn.welravia.tools.AppHelper;
import cn.welravia.tools.JsonUtil;
import cn.welravia.tools.Log;
import cn.welravia.wisdom.resp.AutoLoginResp;

public class AutoLoginTask extends BaseTask<Void, Void, AutoLoginResp> {

	/**
	 * Set once in the constructor to the configured auto-login address.
	 */
	private String url = "";

    public AutoLoginTask(Context context, HttpCallBack<AutoLoginResp> call) {
    	super(call, context);
    	url = Constants.UrlConfig.URL_AUTO_LOGIN;
    }

    @Override
    protected BaseResp doInBackground(Void... params) {

    	Log.d("url: " + url);
        HttpRequest request = new HttpRequest(AutoLoginResp.class);
        AutoLoginResp resp = new AutoLoginResp();
        String imsi = AppHelper.getMobileIMSI(mContext);
        request.addParameter("imsi", imsi);
        // execute runs outside the try, so only the parsing step is covered by the catch and by
        // the release in finally.
        resp = (AutoLoginResp) request.execute(url);

        try {
            if (resp.isSuccess()) {
                String result = resp.getHttpResult();
                resp = JsonUtil.toObject(result, AutoLoginResp.class);
            }
        } catch (Exception e) {
            Log.e(e.getMessage(), e);
            // A parse failure marks the response from execute with status -1.
            resp.setStatus("-1");
        } finally {
            request.release();
        }
        return resp;
    }

}
