/*
 * Collects the string keys under which values are stored and passed between components, such as
 * fragment argument bundles. AllRoadAdapter writes K_ROAD_AREA_ID into fragment arguments and
 * AllRoadFragment reads it back, so both sides must use the same constant. Keys match exactly,
 * including case. Some values begin with an uppercase K or differ from their constant name, so
 * code should go through these constants rather than retyping the text.
 */
package cn.welravia.road.common;

/**
 * 上下文key
 */
public final class Key {
	/**
	 * 全局变量KEY
	 */
	// 是否是登陆状态 boolean
	public static final String K_IS_LOGIN = "k_is_login";

	// 手机号码
	public static final String K_PHONE_NUMBER = "k_phone_number";
	// 返回标题
	public static final String K_RETURN_TITLE = "k_return_title";

	// 返回的结果标题
	public static final String K_RESULT_TITLE = "k_result_title";

	// 存放错误对象ErrorEntity.class,类型为object
	public static final String K_GLO_ENTITY = "k_glo_entity";

	// 全局共用的错误码
	public static final String K_GLO_TYPE = "k_glo_type";

	// 路况线实体
	public static final String K_ROAD_ENTITY = "k_road_entity";

	// 路况点实体
	public static final String K_SUB_ROAD_ENTITY = "k_sub_road_entity";

	/**
	 * Its value "k_video_type" differs from K_PLAYER_TYPE's "k_player_type", so both can sit in
	 * one bundle without overwriting each other.
	 */
	public static final String K_VIDEO_TYPE = "k_video_type";

	// 全局广告时长
	public static final String K_GLO_ADVERT_DURATION = "k_glo_advert_duration";

	// 全局广告图片url
	public static final String K_GLO_ADVERT_IMG_URL = "k_glo_advert_img_url";

	/**
	 * Its value matches the constant name in lower case, unlike K_LONGITUDE and K_AD_CLICK, whose
	 * values begin with an uppercase K.
	 */
	public static final String K_START_MAP_ACTIVITY = "k_start_map_activity";

	// 视频类型
	public static final String K_PLAYER_TYPE = "k_player_type";

	// rstp直播点播链接
	public static final String K_RTSP_ADDRESS = "k_rtsp_address";

	// 区域编号
	public static final String K_ROAD_AREA_ID = "k_road_area_id";

	// city code
	public static final String K_CITY_CODE = "k_city_code";
	// icity code
	public static final String K_TYJX_CITY_CODE = "k_tyjx_city_code";

	// 城市名称
	public static final String K_CITY_NAME = "k_city_name";
	// icity client
	public static final String K_ICITY_CLIENT = "k_icity_client";
	// icity phone
	public static final String K_ICITY_PHONE = "k_icity_phone";

	// http rsa
	public static final String K_HTTP_RSA = "k_http_rsa";

	// user id
	public static final String K_USER_ID = "k_user_id";

	// 视频广告名称
	public static final String K_EYE_NAME = "k_eye_name";
	// 简介
	public static final String K_EYE_INTRO = "k_eye_in";
	// 广告位id
	public static final String K_ACTION_ID = "k_action_id";
	// 广告图标
	public static final String K_AD_IMAGE = "k_ad_image";
	// 广告链接
	public static final String K_AD_CLICK = "K_ad_click";

	// 地区code
	public static final String K_AREA_CODE = "k_area_code";

	// 无限极栏目的标题
	public static final String U_BROWSER_TITLE = "title";
	// 无限极栏目的的url路径
	public static final String U_BROWSER_URL = "url";

	// latitude 纬度
	public static final String K_LATITUDE = "k_latitude";

	// longitude 经度
	public static final String K_LONGITUDE = "K_longitude";

	// 标记刷新布局
	public static final String K_NEED_REFRESH_ROAD_MAIN = "k_need_refresh_road_main";
	/**
	 * Its value appears under no other key here, so a value stored under it cannot clash with the
	 * login or refresh entries.
	 */
	public static final String K_IS_COLLECT = "k_is_collect";
	// 历史记录条数
	public static final String K_HISTORY_COUNT = "k_history_count";
	// 是否允许播放
	public static final String K_ENABLE_PLAY = "k_enable_play";
	// 历史记录字符串
	public static final String K_HISTORY_STR = "k_history_str";
}
