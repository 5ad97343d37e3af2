/*
 * Central string keys for shared preferences storage and for intent and bundle extras, so the code
 * that writes a value and the code that reads it use the same name.
 */
package cn.welravia.external.tourism.common;

/**
 * k - v 数据键
 */
public class K {
	// ////////////////// 本地存储 ///////////////////////////
	public static final String K_IS_LOGIN = "k_is_login"; // 手机号注册登陆
	public static final String K_PHONE_NUMBER = "k_phone_number"; // 注册登陆的号码
	public static final String K_SEARCH_CONTENT = "k_search_content"; // 搜索页历史记录
	
	public static final String K_VIDEO_ENTITY = "k_video_entity"; // 视频live和spot，详情页分享数据
	
	public static final String K_CURRENT_TAB = "k_current_tab";
	public static final String K_RETURN_TITLE = "k_return_title";
	// 城市code
	public static final String K_CITY_CODE = "k_city_code";
	// 地市code
	public static final String K_AREA_CODE = "k_area_code";

	public static final String K_LOCAL_CITY_CODE = "k_local_city_code"; // 地市编码

	public static final String K_AREA_NAME = "k_area_name"; // 区域
	public static final String K_SCENCE_TYPE = "k_scence_type"; // 场景类型
	
	/**
	 * AdvertTool appends a code to these two keys, so they act as prefixes rather than complete
	 * keys.
	 */
	public static final String K_GLO_ADVERT_IMG_URL = "k_glo_advert_img_url"; // 开机广告图
	public static final String K_GLO_ADVERT_DURATION = "k_glo_advert_duration"; // 广告展示时长
	
	
	// ////////////////// 跳转 ///////////////////////////

	// module
	public static final String K_ACTION = "k_action"; 
	public static final String K_AREA = "k_area";
	
    public static final String K_SCENERY_LEVEL_TYPE = "k_scenery_level_type";//景区级别(AAAAA等)

    /**
     * The eye id, eye name and 24-hour photo time pass from Hour24PhotoActivity's intent into each
     * Hour24PhotoFragment bundle.
     */
    public static final String K_EYE_ID = "k_eye_id";//眼的id

    public static final String K_EYE_NAME = "k_eye_name";//眼的名字

    public static final String K_HOUR24_PHOTO_TIME = "k_hour24_photo_time"; //24小时时间
    
	// webview
	public static final String U_BROWSER_URL = "url"; // webview 加载url Extra
	/**
	 * Hour24FragmentAdapter also uses this key to pass each page's title, for example "今天" for the
	 * last page.
	 */
	public static final String U_BROWSER_TITLE = "title"; // webview Extra
}
