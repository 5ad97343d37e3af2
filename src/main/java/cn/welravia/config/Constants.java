/*
 * Extends BaseConfig with the default city and the service addresses. The default city code is
 * fixed and ignores the context, while the default name comes from a string resource. Every
 * UrlConfig address is the home address followed by serviceType= and a type name, built once when
 * UrlConfig is loaded.
 */
package cn.welravia.config;

import android.content.Context;

/**
 * 全局常量与服务地址
 */
public class Constants extends BaseConfig {

	/** 菜单版本的配置文件名 */
	public static final String PREFERENCES_MENU_VERSION = "menu_version";

	/** 没有选过城市时的城市编码 */
	public static final String DEFAULT_CITY_CODE = "3501";

	/**
	 * The context is not used, so every caller gets the same code.
	 */
	public static String getDefaultCityCode(Context context) {
		return DEFAULT_CITY_CODE;
	}

	public static String getDefaultCityName(Context context) {
		return context.getString(cn.welravia.wisdom.city.R.string.default_city);
	}

	/** 服务地址：首页服务地址后接serviceType */
	public static class UrlConfig extends BaseConfig {

		/**
		 * Ignores the context and returns the image root from BaseConfig.
		 */
		public static String GET_IMAGE_ROOT_URL(Context context) {
			return GET_IMAGE_ROOT_URL();
		}

		/**
		 * Example: service("menu") gives the home address followed by serviceType=menu. The type
		 * is appended without encoding, so type names must be characters that are valid in a
		 * query.
		 */
		private static String service(String type) {
			return GET_HOME_URL() + "serviceType=" + type;
		}

		/**
		 * These values are computed in field initializers, so each string is fixed once UrlConfig
		 * is initialized.
		 */
		public static final String URL_CHANGE_CITY = service("city");
		public static final String URL_REQUEST_MENU = service("menu");
		public static final String URL_WEATHER_DATA = service("weather");
		public static final String URL_PUBLICITY = service("publicity");
		public static final String URL_ADVERTISEMENT = service("advertisement");
		public static final String URL_LOCATION = service("location");
		public static final String URL_NOTIFICATION = service("notification");
		public static final String URL_UPDATE = service("update");
		public static final String URL_RANK = service("rank");
		public static final String URL_KEYWORD = service("keyword");
		public static final String URL_KEYWORD_SEARCH = service("keywordSearch");
		public static final String URL_REGISTER = service("register");
		/**
		 * Constant names and type values do not always match. For example, URL_LOGIN_CHECK sends
		 * login and URL_SMS_BIND_ID sends smsShare, so search by the type value when tracing a
		 * request.
		 */
		public static final String URL_LOGIN_CHECK = service("login");
		public static final String URL_AUTO_LOGIN = service("autoLogin");
		public static final String URL_GET_VERIFYCODE = service("verifyCode");
		public static final String URL_FORGET_PSW = service("forgetPassword");
		public static final String URL_PASSWORD_CHANGE = service("changePassword");
		public static final String URL_USERNAME_CHANGE = service("changeUsername");
		public static final String URL_CHANGE_MOBILE = service("changeMobile");
		public static final String URL_COMMUNITY_SETTING = service("community");
		public static final String URL_SEND_ADVICE = service("advice");
		public static final String URL_FEEDBACK_REPLY = service("feedbackReply");
		public static final String URL_SMS_BIND_ID = service("smsShare");
		public static final String URL_CHANNEL_RECORD = service("channelRecord");
		public static final String URL_UPLOAD_RECORD = service("uploadRecord");
		public static final String URL_GLOBAL_FLOW = service("globalFlow");
		public static final String URL_WZ = service("wz");
		/**
		 * ShootComments uses this address for its comment query.
		 */
		public static final String URL_SNAPSHOOT_COMMENT = service("snapshootComment");
	}
}
