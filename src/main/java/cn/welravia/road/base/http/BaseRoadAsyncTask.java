/*
 * Runs one JSON POST in the background and turns the reply into an object of a chosen class. A
 * caller creates the task with that class, calls one setParams overload to set the URL, body and
 * User-Agent, and then executes it. setParams has to come first, because doInBackground reads
 * those fields. Each overload injects a k_http_rsa value from RoadWebViewHelper. Any exception
 * comes back as a BaseResp with status "-1" instead of being thrown.
 */
package cn.welravia.road.base.http;

import android.content.Context;

import cn.welravia.road.tools.RoadWebViewHelper;
import cn.welravia.wisdom.base.BaseTask;
import cn.welravia.wisdom.http.BaseResp;
import cn.welravia.wisdom.http.HttpCallBack;
import cn.welravia.wisdom.http.HttpRequestJson;
import cn.welravia.wisdom.tools.AppHelper;
import cn.welravia.wisdom.tools.JsonUtil;
import cn.welravia.wisdom.tools.Log;
import cn.welravia.wisdom.tools.StringUtil;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseRoadAsyncTask extends BaseTask<Void, Void, Void> {

    /**
     * Every request goes out as "post"; nothing in this class changes it.
     */
    private String method = "post";
    private String jsonBody;
    private String userAgent;
    private String mUrl;

    /**
     * Class the reply text is parsed into. It is null when the public two-argument constructor is
     * used, and then the raw text is left unparsed.
     */
    private Class<?> clazz;

    public BaseRoadAsyncTask(HttpCallBack iCall, Context context) {
        super(iCall, context);
    }

    private BaseRoadAsyncTask(HttpCallBack iCall, Context context,
            Class<?> toJsonObjectClass) {
        super(iCall, context);
        this.clazz = toJsonObjectClass;
    }

    private BaseRoadAsyncTask(HttpCallBack iCall,
            Class<?> toJsonObjectClass) {
        super(iCall);
        this.clazz = toJsonObjectClass;
    }

    public static BaseRoadAsyncTask newInstance(HttpCallBack iCall,
            Context context, Class<?> toJsonObjectClass) {
        return new BaseRoadAsyncTask(iCall, context, toJsonObjectClass);
    }

    public void setParams(String url, String jsonBody) {
        mUrl = url;
        // 如果不包含，向json内注入k_http_rsa
        String rsaStr = "";
        // The body changes only when k_http_rsa is absent and the helper returns a non-empty
        // value, so an existing key is kept. If the body is not valid JSON, the error is printed
        // and the body is sent as given.
        try {
            JSONObject jsonObject = new JSONObject(jsonBody);
            if (!jsonObject.has("k_http_rsa")) {
                rsaStr = RoadWebViewHelper.getUserInformation(mContext);
            }
            if (!StringUtil.isEmpty(rsaStr)) {
                jsonObject.put("k_http_rsa", rsaStr);
                jsonBody = jsonObject.toString();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        this.jsonBody = jsonBody;
        // The default product id "new_road_ver" goes into the User-Agent.
        this.userAgent = getUserAgent(mContext, "new_road_ver");
    }

    public void setParams(String url, String jsonBody, String productId) {
        mUrl = url;
        // 如果不包含，向json内注入k_http_rsa
        String rsaStr = "";
        try {
            JSONObject jsonObject = new JSONObject(jsonBody);
            if (!jsonObject.has("k_http_rsa")) {
                rsaStr = RoadWebViewHelper.getUserInformation(mContext);
            }
            if (!StringUtil.isEmpty(rsaStr)) {
                jsonObject.put("k_http_rsa", rsaStr);
                jsonBody = jsonObject.toString();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        this.jsonBody = jsonBody;
        // Same as the two-argument form, except that the caller supplies the product id.
        this.userAgent = getUserAgent(mContext, productId);
    }
    
    public void setParams(String url, Map<String, String> params,
            String productId) {
        mUrl = url;
        // 注入k_http_rsa
        String rsaStr = RoadWebViewHelper.getUserInformation(mContext);
        // Map overloads always write k_http_rsa, replacing any value the caller set, even when the
        // helper returns an empty value. They also change the caller's own map.
        params.put("k_http_rsa", rsaStr);
        this.jsonBody = JsonUtil.toJson(params);

        this.userAgent = getUserAgent(mContext, productId);
    }

    public void setParams(String url, Map<String, String> params) {
        mUrl = url;
        // 注入k_http_rsa
        String rsaStr = RoadWebViewHelper.getUserInformation(mContext);
        params.put("k_http_rsa", rsaStr);
        this.jsonBody = JsonUtil.toJson(params);

        this.userAgent = getUserAgent(mContext, "new_road_ver");
    }

    public static String getUserAgent(Context context, String productId) {
        String versionCode = String.valueOf(AppHelper.getVersionCode(context));
        String osType = AppHelper.getOSTypeNew();
        String osCode = AppHelper.getOSRelease();
        String brand = AppHelper.getBrand();
        String width = String.valueOf(AppHelper.getScreenWidth(context));
        String height = String.valueOf(AppHelper.getScreenHeight(context));

        // With product "new_road_ver", version code 12 and a 1080x1920 screen, this gives
        // "Client(new_road_ver/12;<osType>/<osRelease>;<brand>;1080*1920)".
        return new StringBuilder().append("Client(")
                .append(productId).append("/")
                .append(versionCode).append(";")
                .append(osType).append("/")
                .append(osCode).append(";")
                .append(brand).append(";")
                .append(width).append("*").append(height).append(")")
                .toString();
    }

    @Override
    protected BaseResp doInBackground(Void... arg) {

        HttpRequestJson request = new HttpRequestJson(this.method,
                BaseResp.class);
        BaseResp resp = new BaseResp();
        try {
            request.initParameter(jsonBody, userAgent);
            resp = request.executeV3(mUrl);

            // An object is set only for a successful reply with non-empty text and a known class.
            // Otherwise obj stays unset and only getHttpResult carries the reply.
            if (resp.isSuccess()) {
                String result = resp.getHttpResult();
                if (!StringUtil.isEmpty(result) && clazz != null) {
                    Object obj = JsonUtil.toObject(result, clazz);
                    resp.setObj(obj);
                }
            }
        } catch (Exception e) {

            Log.e("请求数据异常，异常信息：" + e);

            // If executeV3 returned null, the isSuccess call throws and resp is null here, so a
            // fresh object is made to carry the error status.
            if (resp == null) {
                resp = new BaseResp();
            }
            // Any exception sets "-1", including a parse failure after a successful HTTP reply,
            // and this overrides that success status.
            resp.setStatus("-1");


        } finally {
            // Runs on success and on failure, so the request is released either way.
            request.release();
        }

        return resp;
    }
}
