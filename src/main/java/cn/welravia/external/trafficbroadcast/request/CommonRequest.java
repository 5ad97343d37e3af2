/*
 * Static helpers post signed requests through XVolley and hand the outcome to a Callback. Each
 * public request method posts to a UrlConfig URL with BaseRequestParam.getUserAgentParams and a
 * body. That body is either BaseRequestParam.getParamsForIntervalTime or
 * BaseRequestParam.getCommonParam wrapped around one of the private map builders. Every builder
 * adds a timestamp and a sign. The sign comes from CrytoUtils.md5 over request-specific values, a
 * fixed salt and that timestamp, then passes through CrytoUtils.encode with a fixed key and the
 * same timestamp. Each response and error path calls the callback once: Boolean callbacks receive
 * false on failure, and object callbacks receive null.
 */
package cn.welravia.external.trafficbroadcast.request;

import android.content.Context;
import android.util.Log;

import cn.welravia.external.trafficbroadcast.entity.AlipayEntity;
import cn.welravia.external.trafficbroadcast.entity.CustomRoadInfo;
import cn.welravia.external.trafficbroadcast.entity.HistoryLocationInfo;
import cn.welravia.external.trafficbroadcast.entity.PianHaoInfo;
import cn.welravia.external.trafficbroadcast.entity.ShortPayContentEntity;
import cn.welravia.external.trafficbroadcast.util.BaseRequestParam;
import cn.welravia.external.trafficbroadcast.util.Callback;
import cn.welravia.external.trafficbroadcast.util.UrlConfig;
import cn.welravia.wisdom.tools.CrytoUtils;
import cn.welravia.wisdom.tools.JsonUtil;
import cn.welravia.wisdom.tools.TimeUitls;
import cn.welravia.wisdom.volley.XVolley;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.Map;

public class CommonRequest {

    /**
     * 发送查询vip请求
     */
    public static void sendVIPRequest(Context mContext, final Callback<Boolean> callback) {
        // This body comes from getParamsForIntervalTime rather than a local builder, so nothing in
        // this class signs this request.
        XVolley.getInstance(mContext).postJSONObject(UrlConfig.getIsVipUrl(), BaseRequestParam.getUserAgentParams(mContext),
                BaseRequestParam.getParamsForIntervalTime(mContext), new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        boolean result = false;
                        try {
                            // The result is true only when result_code is 0 and data reads as
                            // true. Any exception while reading is swallowed and leaves false,
                            // including unboxing a missing result_code. That way the callback
                            // below still runs.
                            if (response != null && response.getInteger("result_code") == 0) {
                                result = response.getBoolean("data");
                            } else {
                                result = false;
                            }
                        } catch (Exception e) {
                        }
                        callback.onData(result);

                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A network or server error is reported as false, the same value as a
                        // negative answer.
                        callback.onData(false);
                    }
                });
    }

    /**
     * 自定义路况时段路况信息请求
     */
    public static void sendCommitCustom(Context mContext,
                                        HistoryLocationInfo currPoiItem,
                                        HistoryLocationInfo startPoiItem,
                                        HistoryLocationInfo endPoiItem,
                                        String push_time, String push_week, String is_push, final Callback<Boolean> callback) {
        // Submits a new custom route with its push schedule. The body and its sign come from
        // getCommitCustomParam.
        XVolley.getInstance(mContext).postJSONObject(UrlConfig.getCommitTrafficCustomUrl(),
                BaseRequestParam.getUserAgentParams(mContext),
                BaseRequestParam.getCommonParam(mContext, getCommitCustomParam(currPoiItem, startPoiItem, endPoiItem, push_time, push_week, is_push)),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Only result_code 0 counts as success. Other codes report false without
                        // reading any other field.
                        if (response != null && response.getInteger("result_code") == 0) {
                            callback.onData(true);
                        } else {
                            callback.onData(false);
                        }

                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        callback.onData(false);
                    }
                });
    }

    /**
     * 取消自定义路况
     */
    public static void sendCancleCustom(Context ctx, long id, final Callback<Boolean> callback) {
        // Cancels the custom route with the given id. Its sign is built over the id.
        XVolley.getInstance(ctx).postJSONObject(UrlConfig.createCancleCustomTrafficUrl(),
                BaseRequestParam.getUserAgentParams(ctx),
                BaseRequestParam.getCommonParam(ctx, getCancleCustomParam(ctx, id)),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (response != null && response.getInteger("result_code") == 0) {
                            callback.onData(true);
                        } else {
                            callback.onData(false);
                        }

                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        callback.onData(false);
                    }
                });
    }

    /**
     * 修改自定义路况
     */
    public static void sendCommitModifyCustom(Context mContext, CustomRoadInfo.DataEntity entity, final Callback<Boolean> callback) {
        // Saves the push settings of an existing custom route, identified by entity.getId().
        XVolley.getInstance(mContext).postJSONObject(UrlConfig.getModifyCustomRoadUrl(),
                BaseRequestParam.getUserAgentParams(mContext),
                BaseRequestParam.getCommonParam(mContext, getModifyCustomRoadParam(mContext, entity)),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Logs the whole response, even when it is null, before the success check.
                        Log.e("35hwm", "修改订制路况返回参数=" + response);
                        if (response != null && response.getInteger("result_code") == 0) {
                            callback.onData(true);
                        } else {
                            callback.onData(false);
                        }

                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        callback.onData(false);
                    }
                });
    }

    /**
     * Unlike the other builders, this one sends the caller's current coordinates from currPoiItem
     * instead of "unknown". All three location items are read directly, so none may be null.
     */
    private static Map<String, Object> getCommitCustomParam(HistoryLocationInfo currPoiItem,
                                                     HistoryLocationInfo startPoiItem,
                                                     HistoryLocationInfo endPoiItem,
                                                     String push_time, String push_week, String is_push) {
        Map<String, Object> map = new HashMap<>();
        map.put("longitude", currPoiItem.lon);
        map.put("latitude", currPoiItem.lat);
        map.put("start_longitude", startPoiItem.lon);//开始点的经度
        map.put("start_latitude", startPoiItem.lat);//开始点的纬度
        map.put("end_longitude", endPoiItem.lon);//结束点的经度
        map.put("end_latitude", endPoiItem.lat);//结束点的纬度
        map.put("start_name", startPoiItem.title);//开始点的名称
        map.put("end_name", endPoiItem.title);//结束点的名称
        map.put("push_time", push_time);//推送的时段
        map.put("push_week", push_week);//推送的星期
        map.put("is_push", is_push);//是否推送

        // One timestamp string goes into the map, the digest and the encode step. Reading the
        // clock once keeps all three identical.
        String timestamp = TimeUitls.getCurrentTime();
        map.put("timestamp", timestamp);

        try {
            // The digest covers start longitude, start latitude, end longitude, end latitude, the
            // salt and the timestamp, in that order. So the sign covers only the two endpoints. If
            // md5 or encode throws, the trace is printed and the map is returned without a "sign"
            // entry.
            String encodeMD5Data = CrytoUtils.md5(startPoiItem.lon, startPoiItem.lat, endPoiItem.lon, endPoiItem.lat,
                    "YOUR_MD5_SALT", timestamp);
            String data = CrytoUtils.encode("YOUR_ENCODE_KEY", timestamp, encodeMD5Data);
            map.put("sign", data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * 偏好路况路况设置信息请求
     */
    public static void sendPianHaoRequest(Context mContext, final Callback<PianHaoInfo> callback) {
        // Fetches the user's preference settings, such as update interval, distance, maximum count
        // and voice.
        XVolley.getInstance(mContext).postJSONObject(UrlConfig.getPianHaoUrl(), BaseRequestParam.getUserAgentParams(mContext),
                BaseRequestParam.getParamsForIntervalTime(mContext), new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (response != null && response.getInteger("result_code") == 0) {
                            // On result_code 0, the "data" field is read as a JSON string and
                            // parsed by fastjson into PianHaoInfo.
                            PianHaoInfo entity = JSON.parseObject(response.getString("data"), PianHaoInfo.class);
                            callback.onData(entity);

                        } else {
                            // A non-zero code gives null, the same value as a network error, so
                            // callers check for null before use.
                            callback.onData(null);
                        }

                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        callback.onData(null);
                    }
                });

    }

    /**
     * 编辑偏好路况设置
     *
     * @param update_interval_time 更新间隔时间
     * @param distance             距离
     * @param max_num              最大播报条数
     * @param voice                语音
     */
    public static Map<String, Object> getEditPianHaoParam(Context ctx, int update_interval_time, String distance,
                                                          int max_num, int voice) {
        // Builds the body for editing preferences but does not send it. The position fields are
        // fixed to "unknown".
        Map<String, Object> map = new HashMap<>();
        map.put("longitude", "unknown");
        map.put("latitude", "unknown");
        map.put("update_interval_time", update_interval_time);
        map.put("distance", distance);
        map.put("voice", voice);
        map.put("max_num", max_num);

        String timestamp = TimeUitls.getCurrentTime();
        map.put("timestamp", timestamp);

        try {
            // The sign covers the user's mobile, the salt and the timestamp. None of the four
            // setting values are part of it.
            String encodeMD5Data = CrytoUtils
                    .md5(
                            BaseRequestParam.getUserMobile(ctx),
                            "YOUR_MD5_SALT", timestamp);
            String data = CrytoUtils.encode("YOUR_ENCODE_KEY", timestamp, encodeMD5Data);
            map.put("sign", data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * 取消自定义路况
     */
    private static Map<String, Object> getCancleCustomParam(Context ctx, long id) {
        // The id travels as a number in the map but is signed as its decimal text. For example, 42
        // is signed as "42".
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("longitude", "unknown");
        map.put("latitude", "unknown");

        String timestamp = TimeUitls.getCurrentTime();
        map.put("timestamp", timestamp);

        try {
            // The digest is made from String.valueOf(id), the salt and the timestamp. The encoded
            // result becomes "sign".
            String encodeMD5Data = CrytoUtils
                    .md5(
                            String.valueOf(id),
                            "YOUR_MD5_SALT", timestamp);
            String data = CrytoUtils.encode("YOUR_ENCODE_KEY", timestamp, encodeMD5Data);
            map.put("sign", data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * 修改自定义路况
     */
    private static Map<String, Object> getModifyCustomRoadParam(Context mContext, CustomRoadInfo.DataEntity entity) {
        // Sends the id and the three push fields from the entity. The sign covers only the id
        // text.
        Map<String, Object> map = new HashMap<>();
        map.put("id", entity.getId());
        map.put("push_time", entity.getPush_time());
        map.put("push_week", entity.getPush_week());
        map.put("is_push", entity.getIs_push());
        map.put("longitude", "unknown");
        map.put("latitude", "unknown");

        String timestamp = TimeUitls.getCurrentTime();
        map.put("timestamp", timestamp);

        try {
            // Signs entity.getId() as text in the same way as getCancleCustomParam, so the push
            // values are left out of the sign.
            String encodeMD5Data = CrytoUtils
                    .md5(
                            String.valueOf(entity.getId()),
                            "YOUR_MD5_SALT", timestamp);
            String data = CrytoUtils.encode("YOUR_ENCODE_KEY", timestamp, encodeMD5Data);
            map.put("sign", data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * 获取付款短链
     */
    public static void getShortPayContent(Context mContext, String productCode, final Callback<ShortPayContentEntity> callback) {
        // Requests a short payment link for a product code. The body comes from
        // getShortPayContentParam.
        XVolley.getInstance(mContext).postJSONObject(UrlConfig.getShortPayContentUrl(), BaseRequestParam.getUserAgentParams(mContext),
                BaseRequestParam.getCommonParam(mContext, getShortPayContentParam(mContext, productCode)),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // No result_code check is made here. Any non-null response is converted
                        // whole by JsonUtil into ShortPayContentEntity, so the entity itself tells
                        // the caller whether the server succeeded.
                        if (response != null) {
                            ShortPayContentEntity entity = JsonUtil.toObject(response.toString(), ShortPayContentEntity.class);
                            Log.e("pay_data", response.toString());
                            callback.onData(entity);
                        } else {
                            callback.onData(null);
                        }

                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        callback.onData(null);
                    }
                });

    }

    /**
     * The product code is sent in the map, but the sign covers the user's mobile, the salt and the
     * timestamp instead.
     */
    private static Map<String, Object> getShortPayContentParam(Context mContext, String productCode) {
        Map<String, Object> map = new HashMap<>();
        map.put("product_code", productCode);
        map.put("longitude", "unknown");
        map.put("latitude", "unknown");

        String timestamp = TimeUitls.getCurrentTime();
        map.put("timestamp", timestamp);

        try {
            String encodeMD5Data = CrytoUtils
                    .md5(
                            BaseRequestParam.getUserMobile(mContext),
                            "YOUR_MD5_SALT",
                            timestamp);
            String data = CrytoUtils.encode("YOUR_ENCODE_KEY", timestamp,
                    encodeMD5Data);
            map.put("sign", data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Logs the finished map, sign included, after signing.
        Log.e("data_map", map.toString());
        return map;
    }

    /**
     * 创建支付宝订单
     */
    public static void createAlipayOrder(Context mContext, String product_code, final Callback<AlipayEntity> callback) {
        // Creates an order for a product code, with its body built by createAlipayOrderParam.
        XVolley.getInstance(mContext).postJSONObject(UrlConfig.createAlipayOrderUrl(), BaseRequestParam.getUserAgentParams(mContext),
                BaseRequestParam.getCommonParam(mContext, createAlipayOrderParam(mContext, product_code)),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // As with the short-pay request, the whole non-null response is mapped to
                        // AlipayEntity without checking result_code first.
                        if (response != null) {
                            AlipayEntity entity = JsonUtil.toObject(response.toString(), AlipayEntity.class);
                            Log.e("alipay_data", response.toString());
                            callback.onData(entity);
                        } else {
                            callback.onData(null);
                        }

                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        callback.onData(null);
                    }
                });

    }

    /**
     * Fills the same fields and mobile-based sign as getShortPayContentParam.
     */
    private static Map<String, Object> createAlipayOrderParam(Context mContext, String productCode) {
        Map<String, Object> map = new HashMap<>();
        map.put("product_code", productCode);
        map.put("longitude", "unknown");
        map.put("latitude", "unknown");

        String timestamp = TimeUitls.getCurrentTime();
        map.put("timestamp", timestamp);

        try {
            // The digest covers the user's mobile, the salt and the timestamp. The product code is
            // not part of it.
            String encodeMD5Data = CrytoUtils
                    .md5(
                            BaseRequestParam.getUserMobile(mContext),
                            "YOUR_MD5_SALT",
                            timestamp);
            String data = CrytoUtils.encode("YOUR_ENCODE_KEY", timestamp,
                    encodeMD5Data);
            map.put("sign", data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The map is logged after signing, so the log shows the sign that is sent.
        Log.e("data_map", map.toString());
        return map;
    }


}
