/*
 * Builds the parameter maps sent with the traffic-broadcast requests, plus a User-Agent header
 * value. Most builders fill a fresh map with the same client and device fields: product and client
 * identifiers, app version, OS type, IMSI, IMEI, the logged-in mobile, and the city code under two
 * keys. They then add location, a timestamp and request-specific fields. Signed builders compute
 * "sign" from a request-specific input string, using CrytoUtils.md5 with the password and
 * timestamp and then CrytoUtils.encode with the public key and the same timestamp.
 * getCollectionListParams, getOrderRoadCollectParams and getOderRoadListParams instead start from
 * the unsigned maps of getGdPublicParams or getOrderCanclePublicParams, then overwrite the
 * timestamp and add the sign. Each builder catches its own exceptions and returns whatever was
 * filled in so far.
 */
package cn.welravia.external.trafficbroadcast.util;

import android.content.Context;
import android.util.Log;

import cn.welravia.wisdom.city.datamgr.MenuMgr;
import cn.welravia.wisdom.city.personcenter.datamgr.AccountMgr;
import cn.welravia.wisdom.tools.AppHelper;
import cn.welravia.wisdom.tools.CrytoUtils;
import cn.welravia.wisdom.tools.StringUtil;
import cn.welravia.wisdom.tools.TimeUitls;

import com.welravia.surfingscene.entity.GlobalEyeEntity;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds only static methods and no fields, so calls share no state. Every builder except
 * getCommonParam returns a new map per call.
 */
public class BaseRequestParam {


    /**
     * Signed over "longitude$latitude" of the caller's position, and logs the finished map. The
     * overload further down takes route fields and signs over the mobile instead.
     */
    public static Map<String, Object> getParams(Context context, String longitude, String latitude){

        Map<String, Object> params = new HashMap<String, Object>();
        // The timestamp is read once and used both in the sign and under the "timestamp" key, so
        // the sent value matches the one the sign was built from.
        String timestamp = TimeUitls.getCurrentTime();
        String password = "YOUR_SIGN_PASSWORD";
        String publickey = "YOUR_SIGN_PUBLIC_KEY";

        try {

            // TDevice supplies the IMSI. When StringUtil.isEmpty reports it empty, a fixed
            // sixteen-character string is sent instead, so the imsi value is not blank.
            String imsi = TDevice.getIMSI(context);
            if (StringUtil.isEmpty(imsi)) {
                imsi = "0000000000000000";
            }

            String imei = TDevice.getIMEI(context);

            // Joins the two coordinates with "$". For example, longitude "116.39" and latitude
            // "39.91" give "116.39$39.91" as the sign input.
            String input = longitude + "$" + latitude;
            String md5 = CrytoUtils.md5(input, password, timestamp);
            String sign = CrytoUtils.encode(publickey, timestamp, md5);
            // The sign is the first key put. If a later call such as AppHelper.getVersionCode or
            // MenuMgr.getCityCode throws, the returned map still holds the sign and the keys put
            // before the failing line.
            params.put("sign", sign);
            params.put("product_id", "icity");
            params.put("client_type", "icity_ver");
            // The version code is turned into a string by concatenating it with "".
            params.put("client_version", AppHelper.getVersionCode(context) + "");
            params.put("client_channel_type", "UMENG_CHANNEL");
            params.put("os_type", AppHelper.getOSTypeNew());
            params.put("imsi", imsi);
            params.put("imei", imei);
            params.put("mobile", getUserMobile(context));
            // getCityCode is called once for each key, so org_code and city_code carry the value
            // MenuMgr returns on each of the two calls.
            params.put("org_code", MenuMgr.getInstance().getCityCode(context));
            params.put("city_code", MenuMgr.getInstance().getCityCode(context));
            params.put("longitude", longitude);
            params.put("latitude", latitude);
            Log.e("35hwm", "longitude="+longitude+"  latitude="+latitude);
            params.put("timestamp", timestamp);
            // The map is serialized with Utils.hashMapToJson for the log inside the try. An
            // exception thrown while logging is therefore caught by the same handler.
            Log.e("收藏请求参数", "Utils.hashMapToJson((HashMap) map)="+Utils.hashMapToJson((HashMap)params));
        }catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }


    /**
     * Builds the same keys as getParams, but the sign input is the user's mobile from
     * getUserMobile, not the coordinates, and nothing is logged.
     */
    public static Map<String, Object> getParamsForCollectionRoad(Context context, String longitude, String latitude){

        Map<String, Object> params = new HashMap<String, Object>();
        String timestamp = TimeUitls.getCurrentTime();
        String password = "YOUR_SIGN_PASSWORD";
        String publickey = "YOUR_SIGN_PUBLIC_KEY";

        try {

            String imsi = TDevice.getIMSI(context);
            if (StringUtil.isEmpty(imsi)) {
                imsi = "0000000000000000";
            }

            String imei = TDevice.getIMEI(context);
            // When no user is logged in, getUserMobile returns "unknown", so the sign is computed
            // over that literal.
            String input = getUserMobile(context);
            String md5 = CrytoUtils.md5(input, password, timestamp);
            String sign = CrytoUtils.encode(publickey, timestamp, md5);
            params.put("sign", sign);
            params.put("product_id", "icity");
            params.put("client_type", "icity_ver");
            params.put("client_version", AppHelper.getVersionCode(context) + "");
            params.put("client_channel_type", "UMENG_CHANNEL");
            params.put("os_type", AppHelper.getOSTypeNew());
            params.put("imsi", imsi);
            params.put("imei", imei);
            params.put("mobile", getUserMobile(context));
            params.put("org_code", MenuMgr.getInstance().getCityCode(context));
            params.put("city_code", MenuMgr.getInstance().getCityCode(context));
            params.put("longitude", longitude);
            params.put("latitude", latitude);
            params.put("timestamp", timestamp);
        }catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }


    /**
     * Unsigned base map: it carries the common fields, position and timestamp but no "sign".
     * getCollectionListParams and getOderRoadListParams build on it and add their own sign.
     */
    public static Map<String, Object> getGdPublicParams(Context context, String longitude, String latitude){

        Map<String, Object> params = new HashMap<String, Object>();
        String timestamp = TimeUitls.getCurrentTime();

        try {

            String imsi = TDevice.getIMSI(context);
            if (StringUtil.isEmpty(imsi)) {
                imsi = "0000000000000000";
            }

            String imei = TDevice.getIMEI(context);
            String mobile = getUserMobile(context);
            // The null check covers a logged-in account whose mobile comes back null from
            // AccountMgr. The mobile key then reads "unknown", the same as for a logged-out user.
            if (mobile == null) mobile = "unknown";

            params.put("product_id", "icity");
            params.put("client_type", "icity_ver");
            params.put("client_version", AppHelper.getVersionCode(context) + "");
            params.put("client_channel_type", "UMENG_CHANNEL");
            params.put("os_type", AppHelper.getOSTypeNew());
            params.put("imsi", imsi);
            params.put("imei", imei);
            params.put("mobile", mobile);
            params.put("org_code", MenuMgr.getInstance().getCityCode(context));
            params.put("city_code", MenuMgr.getInstance().getCityCode(context));
            params.put("longitude", longitude);
            params.put("latitude", latitude);
            params.put("timestamp", timestamp);
        }catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }


    /**
     * Unsigned base map for getOrderRoadCollectParams. It matches getGdPublicParams and adds the
     * coordinates of the target road or monitoring point.
     */
    public static Map<String, Object> getOrderCanclePublicParams(Context context, String longitude, String latitude, String targetlongitude, String targetLatitude){

        Map<String, Object> params = new HashMap<String, Object>();
        String timestamp = TimeUitls.getCurrentTime();

        try {

            String imsi = TDevice.getIMSI(context);
            if (StringUtil.isEmpty(imsi)) {
                imsi = "0000000000000000";
            }

            String imei = TDevice.getIMEI(context);
            String mobile = getUserMobile(context);
            if (mobile == null) mobile = "unknown";

            params.put("product_id", "icity");
            params.put("client_type", "icity_ver");
            params.put("client_version", AppHelper.getVersionCode(context) + "");
            params.put("client_channel_type", "UMENG_CHANNEL");
            params.put("os_type", AppHelper.getOSTypeNew());
            params.put("imsi", imsi);
            params.put("imei", imei);
            params.put("mobile", mobile);
            params.put("org_code", MenuMgr.getInstance().getCityCode(context));
            params.put("city_code", MenuMgr.getInstance().getCityCode(context));
            params.put("longitude", longitude);
            params.put("latitude", latitude);
            // The target coordinates go under road_or_geye_longitude and road_or_geye_latitude,
            // next to the caller's own longitude and latitude.
            params.put("road_or_geye_longitude", targetlongitude);
            params.put("road_or_geye_latitude", targetLatitude);
            params.put("timestamp", timestamp);
        }catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * Signed over the mobile number. If the base builder failed part way, the sign is still added
     * to whatever keys it returned.
     */
    public static Map<String, Object> getCollectionListParams(Context context, String longitude, String latitude){

        // The timestamp read on the next line replaces the base map's own "timestamp" and is the
        // one the sign below is computed with.
        Map<String, Object> params = getGdPublicParams(context, longitude, latitude);
        String timestamp = TimeUitls.getCurrentTime();
        params.put("timestamp", timestamp);
        String password = "YOUR_SIGN_PASSWORD";
        String publickey = "YOUR_SIGN_PUBLIC_KEY";

        try {
            String mobile = getUserMobile(context);
            if (mobile == null) mobile = "unknown";
            // The mobile is read again here, not taken from the base map. With a logged-out user
            // the input is "unknown".
            String md5 = CrytoUtils.md5(mobile, password, timestamp);
            String sign = CrytoUtils.encode(publickey, timestamp, md5);
            params.put("sign", sign);

        }catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }

    /*
     * title:       路线名称
     * oper_type:   订制操作，删除"del"，新增"add"，修改"modify"
     * id:          订制/修改/删除的id，订制新路线时为0
     * road_type:   路况路线"traffic"，警情"alert_rt"，监控点"camera"，航拍"flight"，路线"planning_rt"
     * geye_id, puid
     * province_id: 省代码，从cityCode截取前两位
     * city_id:     地市代码，取cityCode
     * geye_detail: 感兴趣的地点
     */
    public static Map<String, Object> getOrderRoadCollectParams(final Context context, String longitude, String latitude, String targetlongitude, String targetLatitude, String road_type,String title,
                                                                String oper_type,long id,long geye_id,String puid,String province_id,String city_id,String geye_detail){

       // Starts from the unsigned map of getOrderCanclePublicParams, which already holds the
       // common fields and both coordinate pairs.
       final Map<String, Object> params = getOrderCanclePublicParams(context, longitude, latitude,targetlongitude,targetLatitude);
        // Replaces the base map's timestamp with a new reading before signing, so "timestamp" and
        // the sign agree.
        String timestamp = TimeUitls.getCurrentTime();
        params.put("timestamp", timestamp);
        String password = "YOUR_SIGN_PASSWORD";
        String publickey = "YOUR_SIGN_PUBLIC_KEY";

        try {
            String mobile = getUserMobile(context);
            if (mobile == null) mobile = "unknown";
            String md5 = CrytoUtils.md5(mobile, password, timestamp);
            String sign = CrytoUtils.encode(publickey, timestamp, md5);

            params.put("title",title);
            params.put("oper_type",oper_type);
            // id and geye_id are stored as boxed Long values, while most other entries are
            // strings.
            params.put("id",id);
            params.put("road_type",road_type);
            params.put("geye_id",geye_id);
            params.put("puid",puid);
            String province_id_n = "";
            // province_id is derived from the city code returned by MenuMgr, taking its first two
            // characters. For example, city code "370100" gives "37". A code of length two or less
            // leaves the province empty, so "37" gives "".
            String city_id_n = MenuMgr.getInstance().getCityCode(context);
            // If getCityCode returns null, the equals call throws. The exception is caught, and
            // the map is returned without province_id, city_id, geye_detail and sign, but with the
            // fields put above.
            if(!city_id_n.equals("") && city_id_n.length()>2){
                province_id_n = city_id_n.substring(0, 2);
            }
            params.put("province_id", province_id_n);
            params.put("city_id", city_id_n);
            params.put("geye_detail",geye_detail);

            // The sign is put last. Any failure in the route fields above leaves the returned map
            // unsigned.
            params.put("sign", sign);

        }catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * Starts from getGdPublicParams, refreshes the timestamp, signs over the caller's position,
     * and adds the road name.
     */
    public static Map<String, Object> getOderRoadListParams(Context context, String longitude, String latitude, String road_name){

        Map<String, Object> params = getGdPublicParams(context, longitude, latitude);
        String timestamp = TimeUitls.getCurrentTime();
        params.put("timestamp", timestamp);
        String password = "YOUR_SIGN_PASSWORD";
        String publickey = "YOUR_SIGN_PUBLIC_KEY";

        try {
            // Same input format as getParams. Longitude "120.1" and latitude "30.2" give
            // "120.1$30.2".
            String input = longitude + "$" + latitude;
            String md5 = CrytoUtils.md5(input, password, timestamp);
            String sign = CrytoUtils.encode(publickey, timestamp, md5);
            params.put("road_name", road_name);
            params.put("sign", sign);

        }catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }



    /**
     * 点赞接口 获取签名 参数
     * @param context
     * @param Entity
     * @return
     */
    public static Map<String, Object> getParamsForCameraLike(Context context, GlobalEyeEntity Entity){

        // Builds a fresh map signed over the mobile and the monitoring point id. Position is sent
        // as "unknown", and the point's id and puid are added.
        Map<String, Object> params = new HashMap<String, Object>();
        String timestamp = TimeUitls.getCurrentTime();
        String password = "YOUR_SIGN_PASSWORD";
        String publickey = "YOUR_SIGN_PUBLIC_KEY";

        try {

            String imsi = TDevice.getIMSI(context);
            if (StringUtil.isEmpty(imsi)) {
                imsi = "0000000000000000";
            }

            String imei = TDevice.getIMEI(context);
            // The input is the mobile joined to the geye id with "$". A logged-out user and geye
            // id 42 give "unknown$42". A null Entity throws here, before any key is put, so the
            // returned map is empty.
            String input = getUserMobile(context) + "$" + Entity.getGeyeId();
            String md5 = CrytoUtils.md5(input, password, timestamp);
            String sign = CrytoUtils.encode(publickey, timestamp, md5);
            params.put("sign", sign);
            params.put("product_id", "icity");
            params.put("client_type", "icity_ver");
            params.put("client_version", AppHelper.getVersionCode(context) + "");
            params.put("client_channel_type", "UMENG_CHANNEL");
            params.put("os_type", AppHelper.getOSTypeNew());
            params.put("imsi", imsi);
            params.put("imei", imei);
            params.put("mobile", getUserMobile(context));
            params.put("org_code", MenuMgr.getInstance().getCityCode(context));
            params.put("city_code", MenuMgr.getInstance().getCityCode(context));
            // No position is taken for this request, so both coordinate keys hold the literal
            // "unknown".
            params.put("longitude", "unknown");
            params.put("latitude", "unknown");
            params.put("timestamp", timestamp);
            params.put("geye_id", Entity.getGeyeId() );
            // puid comes from getPuidAndChannelno on the entity.
            params.put("puid", Entity.getPuidAndChannelno());

        }catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }



    /**
     * 获取路线详情 获取签名 参数
     * @param context
     * @param longitude
     * @param latitude
     * @param Entity
     * @return
     */
    public static Map<String, Object> getParamsForRoadDetail(Context context, String longitude, String latitude, GlobalEyeEntity Entity){

        // Signed over the monitoring point's coordinates from the entity. The caller's position is
        // sent separately under longitude and latitude.
        Map<String, Object> params = new HashMap<String, Object>();
        String timestamp = TimeUitls.getCurrentTime();
        String password = "YOUR_SIGN_PASSWORD";
        String publickey = "YOUR_SIGN_PUBLIC_KEY";

        try {

            String imsi = TDevice.getIMSI(context);
            if (StringUtil.isEmpty(imsi)) {
                imsi = "0000000000000000";
            }

            String imei = TDevice.getIMEI(context);
            // The entity's longitude and latitude are joined with "$". The string form of each
            // getter's return value goes into the input.
            String input = Entity.getLongitude() + "$" + Entity.getLatitude();
            String md5 = CrytoUtils.md5(input, password, timestamp);
            String sign = CrytoUtils.encode(publickey, timestamp, md5);
            params.put("sign", sign);
            params.put("product_id", "icity");
            params.put("client_type", "icity_ver");
            params.put("client_version", AppHelper.getVersionCode(context) + "");
            params.put("client_channel_type", "UMENG_CHANNEL");
            params.put("os_type", AppHelper.getOSTypeNew());
            params.put("imsi", imsi);
            params.put("imei", imei);
            params.put("mobile", getUserMobile(context));
            params.put("org_code", MenuMgr.getInstance().getCityCode(context));
            params.put("city_code", MenuMgr.getInstance().getCityCode(context));
            params.put("longitude", longitude);
            params.put("latitude", latitude);
            params.put("timestamp", timestamp);
            params.put("geye_id", Entity.getGeyeId() );
            // The entity coordinates that were signed are also sent under geye_longitude and
            // geye_latitude, next to the geye id.
            params.put("geye_longitude", Entity.getLongitude() );
            params.put("geye_latitude", Entity.getLatitude() );

        }catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }


    /**
     * Overload of getParams for route customization. It is signed over the mobile and carries
     * title, oper_type, id and road_type. The comment block above getOrderRoadCollectParams lists
     * the values these fields take.
     */
    public static Map<String, Object> getParams(Context con,String longitude, String latitude, String title,
                                                String oper_type,long id,String road_type){

        Map<String, Object> params = new HashMap<String, Object>();
        String timestamp = TimeUitls.getCurrentTime();
        String password = "YOUR_SIGN_PASSWORD";
        String publickey = "YOUR_SIGN_PUBLIC_KEY";

        try {

            String imsi = TDevice.getIMSI(con);
            if (StringUtil.isEmpty(imsi)) {
                imsi = "0000000000000000";
            }

            String imei = TDevice.getIMEI(con);
            // The mobile, or "unknown" when logged out, is the only sign input. The route fields
            // are sent but are not part of the sign.
            String input = getUserMobile(con);
            String md5 = CrytoUtils.md5(input, password, timestamp);
            String sign = CrytoUtils.encode(publickey, timestamp, md5);
            params.put("sign", sign);
            params.put("product_id", "icity");
            params.put("client_type", "icity_ver");
            params.put("client_version", AppHelper.getVersionCode(con) + "");
            params.put("client_channel_type", "UMENG_CHANNEL");
            params.put("os_type", AppHelper.getOSTypeNew());
            params.put("imsi", imsi);
            params.put("imei", imei);
            params.put("mobile", getUserMobile(con));
            params.put("org_code", MenuMgr.getInstance().getCityCode(con));
            params.put("city_code", MenuMgr.getInstance().getCityCode(con));
            params.put("longitude", longitude);
            params.put("latitude", latitude);
            params.put("title",title);
            params.put("oper_type",oper_type);
            // id is a long and is stored boxed as a Long.
            params.put("id",id);
            params.put("road_type",road_type);
            params.put("timestamp", timestamp);
        }catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }


    /**
     * 监控点评论的请求参数
     *
     * @param context
     * @param longitude   经度
     * @param latitude    纬度
     * @param Entity      监控点实体类
     * @return
     */
    public static Map<String, Object> getParamsForRoadGeyeComment(Context context, String longitude, String latitude, GlobalEyeEntity Entity) {

        // Builds the parameters for fetching a monitoring point's comments, signed over the
        // point's id alone.
        Map<String, Object> params = new HashMap<>();
        String timestamp = TimeUitls.getCurrentTime();
        String password = "YOUR_SIGN_PASSWORD";
        String publickey = "YOUR_SIGN_PUBLIC_KEY";

        try {

            String imsi = TDevice.getIMSI(context);
            if (StringUtil.isEmpty(imsi)) {
                imsi = "0000000000000000";
            }

            String imei = TDevice.getIMEI(context);
            // Concatenating with "" turns the geye id into its decimal string, so id 42 gives the
            // input "42".
            String input = Entity.getGeyeId() + "";
            String md5 = CrytoUtils.md5(input, password, timestamp);
            String sign = CrytoUtils.encode(publickey, timestamp, md5);
            params.put("sign", sign);
            params.put("product_id", "icity");
            params.put("client_type", "icity_ver");
            params.put("client_version", AppHelper.getVersionCode(context) + "");
            params.put("client_channel_type", "UMENG_CHANNEL");
            params.put("os_type", AppHelper.getOSTypeNew());
            params.put("imsi", imsi);
            params.put("imei", imei);
            params.put("mobile", getUserMobile(context));
            params.put("org_code", MenuMgr.getInstance().getCityCode(context));
            params.put("city_code", MenuMgr.getInstance().getCityCode(context));
            params.put("longitude", longitude);
            params.put("latitude", latitude);
            params.put("timestamp", timestamp);
            params.put("geye_id", Entity.getGeyeId());

        } catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }


    public static Map<String, Object> getParamsForSensitiveWord(Context context, String content){

        // Builds the parameters for a sensitive-word check on content. The sign input is the
        // device IMEI, not the content.
        Map<String, Object> params = new HashMap<>();
        String timestamp = TimeUitls.getCurrentTime();
        String password = "YOUR_SIGN_PASSWORD";
        String publickey = "YOUR_SIGN_PUBLIC_KEY";

        try {

            String imsi = TDevice.getIMSI(context);
            if (StringUtil.isEmpty(imsi)) {
                imsi = "0000000000000000";
            }

            String imei = TDevice.getIMEI(context);
            // The IMEI from TDevice is used as is, with no fallback like the one applied to the
            // IMSI.
            String input = imei;
            String md5 = CrytoUtils.md5(input, password, timestamp);
            String sign = CrytoUtils.encode(publickey, timestamp, md5);
            params.put("sign", sign);
            params.put("product_id", "icity");
            params.put("client_type", "icity_ver");
            params.put("client_version", AppHelper.getVersionCode(context) + "");
            params.put("client_channel_type", "UMENG_CHANNEL");
            params.put("os_type", AppHelper.getOSTypeNew());
            params.put("imsi", imsi);
            params.put("imei", imei);
            params.put("mobile", getUserMobile(context));
            params.put("org_code", MenuMgr.getInstance().getCityCode(context));
            params.put("city_code", MenuMgr.getInstance().getCityCode(context));
            params.put("longitude", "unknown");
            params.put("latitude", "unknown");
            params.put("timestamp", timestamp);
            // content is added unchanged and is not part of the sign.
            params.put("content", content);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }


    /**
     * 用户发送监控路线评论的请求参数
     *
     * @param context
     * @param content   评论的内容
     * @param Entity    监控点实体类
     * @return
     */
    public static Map<String, Object> getParamsForSendGeyeComment(Context context, String content, GlobalEyeEntity Entity) {

        // Builds the parameters for posting a comment on a monitoring point. It uses the same
        // "mobile$geyeId" sign input as getParamsForCameraLike, and adds the point's name as title
        // and the comment text as content.
        Map<String, Object> params = new HashMap<>();
        String timestamp = TimeUitls.getCurrentTime();
        String password = "YOUR_SIGN_PASSWORD";
        String publickey = "YOUR_SIGN_PUBLIC_KEY";

        try {

            String imsi = TDevice.getIMSI(context);
            if (StringUtil.isEmpty(imsi)) {
                imsi = "0000000000000000";
            }

            String imei = TDevice.getIMEI(context);
            String input = getUserMobile(context) + "$" + Entity.getGeyeId();
            String md5 = CrytoUtils.md5(input, password, timestamp);
            String sign = CrytoUtils.encode(publickey, timestamp, md5);
            params.put("sign", sign);
            params.put("product_id", "icity");
            params.put("client_type", "icity_ver");
            params.put("client_version", AppHelper.getVersionCode(context) + "");
            params.put("client_channel_type", "UMENG_CHANNEL");
            params.put("os_type", AppHelper.getOSTypeNew());
            params.put("imsi", imsi);
            params.put("imei", imei);
            params.put("mobile", getUserMobile(context));
            params.put("org_code", MenuMgr.getInstance().getCityCode(context));
            params.put("city_code", MenuMgr.getInstance().getCityCode(context));
            params.put("longitude", "unknown");
            params.put("latitude", "unknown");
            params.put("timestamp", timestamp);
            params.put("geye_id", Entity.getGeyeId() );
            params.put("puid", Entity.getPuidAndChannelno());
            // The title sent is the entity's getPuName value, not a caller-supplied title.
            params.put("title", Entity.getPuName());
            params.put("content", content);
            // Logs the full map, including the comment content, before the try block ends.
            Log.e("35hwm", "Utils.hashMapToJson((HashMap) map)="+Utils.hashMapToJson((HashMap)params));
        }catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }


    /**
     * 获取User-Agent请求头参数
     * @param context
     * @return
     */
    public static Map<String, String> getUserAgentParams(Context context){

        // Returns a single-entry map keyed "User-Agent", built by getUserAgent for product
        // "icity", suitable for passing as request headers.
        Map<String, String> params = new HashMap<>();
        params.put("User-Agent", getUserAgent(context, "icity"));

        return params;
    }


    /**
     * 获取请求时间间隔的参数
     *
     * @param context
     * @return
     */
    public static Map<String, Object> getParamsForIntervalTime(Context context) {

        // Builds the parameters for the request-interval query. The sign is over the mobile, the
        // position is "unknown", and there are no request-specific fields.
        Map<String, Object> params = new HashMap<>();
        String timestamp = TimeUitls.getCurrentTime();
        String password = "YOUR_SIGN_PASSWORD";
        String publickey = "YOUR_SIGN_PUBLIC_KEY";

        try {

            String imsi = TDevice.getIMSI(context);
            if (StringUtil.isEmpty(imsi)) {
                imsi = "0000000000000000";
            }

            String imei = TDevice.getIMEI(context);

            // A logged-out user makes the sign input "unknown", the same as in the other
            // mobile-signed builders.
            String input = getUserMobile(context);
            String md5 = CrytoUtils.md5(input, password, timestamp);
            String sign = CrytoUtils.encode(publickey, timestamp, md5);
            params.put("sign", sign);
            params.put("product_id", "icity");
            params.put("client_type", "icity_ver");
            params.put("client_version", AppHelper.getVersionCode(context) + "");
            params.put("client_channel_type", "UMENG_CHANNEL");
            params.put("os_type", AppHelper.getOSTypeNew());
            params.put("imsi", imsi);
            params.put("imei", imei);
            params.put("mobile", getUserMobile(context));
            params.put("org_code", MenuMgr.getInstance().getCityCode(context));
            params.put("city_code", MenuMgr.getInstance().getCityCode(context));
            params.put("longitude", "unknown");
            params.put("latitude", "unknown");
            params.put("timestamp", timestamp);

            Log.e("请求时间间隔参数", "Utils.hashMapToJson((HashMap) map)=" + Utils.hashMapToJson((HashMap) params));

        }catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }


    /**
     * 获取订制信息
     * @param con
     * @param longitude
     * @param latitude
     * @param start_longitude
     * @param start_latitude
     * @param end_longitude
     * @param end_latitude
     * @param strategy
     * @return
     */

    public static Map<String, Object> getTrafficOrderRoadInfoParams(Context con,String longitude, String latitude,String start_longitude, String start_latitude,String end_longitude, String end_latitude,String strategy){

        // Builds the parameters for a route between two points. The caller's own position is sent
        // as longitude and latitude, and the route's start and end points plus a strategy value
        // are added.
        Map<String, Object> params = new HashMap<>();
        String timestamp = TimeUitls.getCurrentTime();
        String password = "YOUR_SIGN_PASSWORD";
        String publickey = "YOUR_SIGN_PUBLIC_KEY";

        try {

            String imsi = TDevice.getIMSI(con);
            if (StringUtil.isEmpty(imsi)) {
                imsi = "0000000000000000";
            }

            String imei = TDevice.getIMEI(con);
            // All four route coordinates are joined with "$" in start-then-end order. Start
            // "116.1","39.1" and end "116.2","39.2" give "116.1$39.1$116.2$39.2". Swapping start
            // and end changes the sign.
            String input = start_longitude + "$" + start_latitude + "$" + end_longitude + "$" + end_latitude;
            String md5 = CrytoUtils.md5(input, password, timestamp);
            String sign = CrytoUtils.encode(publickey, timestamp, md5);
            params.put("sign", sign);
            params.put("product_id", "icity");
            params.put("client_type", "icity_ver");
            params.put("client_version", AppHelper.getVersionCode(con) + "");
            params.put("client_channel_type", "UMENG_CHANNEL");
            params.put("os_type", AppHelper.getOSTypeNew());
            params.put("imsi", imsi);
            params.put("imei", imei);
            params.put("mobile", getUserMobile(con));
            params.put("org_code", MenuMgr.getInstance().getCityCode(con));
            params.put("city_code", MenuMgr.getInstance().getCityCode(con));
            params.put("longitude", longitude);
            params.put("latitude", latitude);
            params.put("timestamp",timestamp);
            params.put("start_longitude",start_longitude);
            params.put("start_latitude",start_latitude);
            params.put("end_longitude",end_longitude);
            params.put("end_latitude",end_latitude);
            // strategy is sent unchanged and is not part of the sign.
            params.put("strategy",strategy);

        }catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }


    /**
     * 获取自定义路线的签名参数
     *
     * @param context
     * @param page_no
     * @return
     */
    public static Map<String, Object> getParamsForCustomRoad(Context context, int page_no) {

        // Builds the parameters for a paged list of custom roads, signed over the mobile. The page
        // number is the only request-specific field.
        Map<String, Object> params = new HashMap<>();
        String timestamp = TimeUitls.getCurrentTime();
        String password = "YOUR_SIGN_PASSWORD";
        String publickey = "YOUR_SIGN_PUBLIC_KEY";

        try {

            String imsi = TDevice.getIMSI(context);
            if (StringUtil.isEmpty(imsi)) {
                imsi = "0000000000000000";
            }

            String imei = TDevice.getIMEI(context);

            String input = getUserMobile(context);
            String md5 = CrytoUtils.md5(input, password, timestamp);
            String sign = CrytoUtils.encode(publickey, timestamp, md5);
            params.put("sign", sign);
            params.put("product_id", "icity");
            params.put("client_type", "icity_ver");
            params.put("client_version", AppHelper.getVersionCode(context) + "");
            params.put("client_channel_type", "UMENG_CHANNEL");
            params.put("os_type", AppHelper.getOSTypeNew());
            params.put("imsi", imsi);
            params.put("imei", imei);
            params.put("mobile", getUserMobile(context));
            params.put("org_code", MenuMgr.getInstance().getCityCode(context));
            params.put("city_code", MenuMgr.getInstance().getCityCode(context));
            params.put("longitude", "unknown");
            params.put("latitude", "unknown");
            params.put("timestamp", timestamp);
            // page_no is sent as its decimal string, so page 1 becomes "1".
            params.put("page_no",String.valueOf(page_no));

            Log.e("请求时间间隔参数", "Utils.hashMapToJson((HashMap) map)=" + Utils.hashMapToJson((HashMap) params));

        }catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }


    /**
     * 获取User-Agent请求头
     *
     * @param context
     * @param productId
     * @return
     */
    public static String getUserAgent(Context context, String productId) {

        // Each part is read from AppHelper on every call, so the result reflects the current
        // version and screen size.
        String versionCode = String.valueOf(AppHelper.getVersionCode(context));
        String osType = AppHelper.getOSTypeNew();
        String osCode = AppHelper.getOSRelease();
        String brand = AppHelper.getBrand();
        String width = String.valueOf(AppHelper.getScreenWidth(context));
        String height = String.valueOf(AppHelper.getScreenHeight(context));

        // Format is "Client(product/version;osType/osRelease;brand;width*height)". For example,
        // productId "icity", version code 12, os type T, release "9", brand B and a 1080 by 1920
        // screen give "Client(icity/12;T/9;B;1080*1920)".
        String userAgent = "Client(" + productId + "/" + versionCode + ";" //
                + osType + "/" + osCode + ";" //
                + brand + ";" //
                + width + "*" + height + ")";

        return userAgent;

    }

    /**
     * Starts from "unknown" and replaces it with the account's mobile only when AccountMgr reports
     * a login. Every builder in this class uses it for the "mobile" key, and several use it as
     * sign input.
     */
    public static String getUserMobile(Context context) {
        String mobile = "unknown";
        if (AccountMgr.getInstance().isLogin(context)) {
            // The returned value is whatever AccountMgr.getMobile gives. Builders that test for
            // null map a null result back to "unknown".
            mobile = AccountMgr.getInstance().getMobile(context);
        }
        return mobile;
    }

    /**
     * 填充通用请求参数
     *
     * @param context
     * @param paramsMap
     * @return
     */
    public static Map<String, Object> getCommonParam(Context context, Map<String, Object> paramsMap) {
        // Adds only the common client and device fields. It puts no timestamp, position or sign,
        // so callers needing those must add them themselves.
        Map<String, Object> params;
        // A null argument gets a fresh map. Otherwise the caller's map is filled in place and the
        // same instance is returned, overwriting any existing entries under the common keys.
        if (paramsMap == null) {
            params = new HashMap<String, Object>();
        } else {
            params = paramsMap;
        }
        try {
            String imsi = TDevice.getIMSI(context);
            if (StringUtil.isEmpty(imsi)) {
                imsi = "0000000000000000";
            }
            String imei = TDevice.getIMEI(context);
            params.put("product_id", "icity");
            params.put("client_type", "icity_ver");
            params.put("client_version", AppHelper.getVersionCode(context) + "");
            params.put("client_channel_type", "UMENG_CHANNEL");
            params.put("os_type", AppHelper.getOSTypeNew());
            params.put("imsi", imsi);
            params.put("imei", imei);
            params.put("mobile", getUserMobile(context));
            params.put("org_code", MenuMgr.getInstance().getCityCode(context));
            params.put("city_code", MenuMgr.getInstance().getCityCode(context));

        } catch (Exception e) {
            e.printStackTrace();
        }
        // The log runs after the try block, so the map is logged even when filling it failed part
        // way.
        Log.e("fmj", "订制路况接口参数====" + Utils.hashMapToJson((HashMap) params));
        return params;
    }


    /**
     * 获取路况加载首页时提示的内容
     *
     * @param con
     * @return
     */
    public static Map<String, Object> getLbsShowIndexMsg(Context con) {

        // Builds the parameters for the message shown when the traffic home page loads. It is
        // signed over the mobile, with position sent as "unknown".
        Map<String, Object> params = new HashMap<>();
        String timestamp = TimeUitls.getCurrentTime();
        String password = "YOUR_SIGN_PASSWORD";
        String publickey = "YOUR_SIGN_PUBLIC_KEY";

        try {

            String imsi = TDevice.getIMSI(con);
            if (StringUtil.isEmpty(imsi)) {
                imsi = "0000000000000000";
            }

            String imei = TDevice.getIMEI(con);
            // The mobile is read twice, once here for the sign and once for the "mobile" key,
            // through separate getUserMobile calls.
            String input = getUserMobile(con);
            String md5 = CrytoUtils.md5(input, password, timestamp);
            String sign = CrytoUtils.encode(publickey, timestamp, md5);
            params.put("sign", sign);
            params.put("product_id", "icity");
            params.put("client_type", "icity_ver");
            params.put("client_version", AppHelper.getVersionCode(con) + "");
            params.put("client_channel_type", "UMENG_CHANNEL");
            params.put("os_type", AppHelper.getOSTypeNew());
            params.put("imsi", imsi);
            params.put("imei", imei);
            params.put("mobile", getUserMobile(con));
            params.put("org_code", MenuMgr.getInstance().getCityCode(con));
            params.put("city_code", MenuMgr.getInstance().getCityCode(con));
            params.put("longitude", "unknown");
            params.put("latitude", "unknown");
            params.put("timestamp", timestamp);

        }catch (Exception e) {
            e.printStackTrace();
        }
        // Logged outside the try, so the map is written out whether or not building it threw.
        Log.e("fmj", "获取路况加载首页时提示的内容====" + Utils.hashMapToJson((HashMap) params));
        return params;
    }

}
