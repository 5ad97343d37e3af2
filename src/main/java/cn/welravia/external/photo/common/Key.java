/*
 * Collects the string names under which values such as subject, share, city, action-category and
 * phone data are passed or stored. Only the string values matter at runtime: renaming a constant
 * is harmless, but changing a value breaks any data written under the old one.
 */
package cn.welravia.external.photo.common;

public class Key {

    /**
     * 活动Id
     */
    public static final String K_ACTIVITY_ID = "k_activity_id";
    /**
     * 是任务传递来的activity
     */
    public static final String K_ACTIVITY_FROM_TRAVEL = "k_activity_from_travel";
    /**
     * bundle中景点集合数据
     */
    public static final String K_PHOTO_TYPE = "k_photo_type";

    /**
     * 手机顶部点击回调key
     */
    public static final String K_SHOW_TOP = "k_show_top";
    /**
     * 图片地址
     */
    public static final String K_SHARE_PHOTO = "k_share_photo";

    /**
     * 分享url
     */
    public static final String K_SHARE_URL = "k_share_url";

    /**
     * 主题ID
     */
    public static final String K_SUBJECT_ID = "k_subject_id";
    /**
     * 主题名称
     */
    public static final String K_SUBJECT_TITLE = "k_subject_title";

    public static final String K_RETURN_TITLE = "k_return_title";

    /**
     * 任务传递过来的
     */
    public static final String K_CITY_CODE_FROM_TRAVAL = "k_city_code";
    /**
     * The three city-code keys (k_city_code above, k_photo_city_code and k_platform_city_code
     * below) have distinct values, so each city code is held separately.
     */
    public static final String K_GUID = "k_guid";
    public static final String K_MOBILE = "k_mobile";
    /**
     * This value alone uses the key_ prefix; anything reading it must match this exact text, not
     * the constant's name.
     */
    public static final String K_SHOOT_ENTITY = "key_shoot_entity";

    /**
     * 摄影频道地域编码
     */
    public static final String K_PHOTO_CITY_CODE = "k_photo_city_code";

    /**
     * 摄影频道所属行为
     */
    public static final String K_PHOTO_ACTION_CATAGORY = "k_photo_action_catagory";

    /**
     * 摄影频道地域名称
     */
    public static final String K_PHOTO_CITY_NAME = "k_photo_city_name";

    /**
     * 平台地域编码
     */
    public static final String K_PLATFORM_CITY_CODE = "k_platform_city_code";

    /**
     * 平台地域名称
     */
    public static final String K_PLATFORM_CITY_NAME = "k_platform_city_name";

    /**
     * 手机号码 的key
     */
    public static final String K_PHONE_NUMBER = "k_phone_number";

}
