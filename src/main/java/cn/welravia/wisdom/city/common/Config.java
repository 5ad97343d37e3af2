/*
 * Holds the city client's SD card paths and server endpoints. init, which WelcomeActivity calls at
 * start, derives every path from the SD card root and sets the flag that isSuccess reports. clear
 * resets only that flag and leaves the paths in place. The nested UrlConfig builds each endpoint
 * from the server root once, when that class is first loaded.
 */
package cn.welravia.wisdom.city.common;

import android.content.Context;

import cn.welravia.config.BaseConfig;
import cn.welravia.wisdom.tools.SdCardTool;

/**
 * 城市客户端的配置：SD卡目录在启动时由init赋值，其它时候只读；接口地址见UrlConfig。
 */
public class Config extends BaseConfig {

	/** 客户端在SD卡上的根目录 */
	public static String SDCARD_CITY_ROOT;
	/** 临时文件目录（头像等） */
	public static String SDCARD_CITY_TMP;
	/** 底部导航图标目录 */
	public static String SDCARD_BOTTOM_ICONS;
	/** 个人中心图标目录 */
	public static String SDCARD_PERSON_CENTER_ICONS;

	/** 刷新消息数的广播 */
	public static final String REFRESH_MSG_COUNT_ACTION = "cn.welravia.wisdom.city.REFRESH_MSG_COUNT";

	/** 接口基线版本 */
	public static final String URL_BASELINE = "400";

	/** 渠道号在manifest中的meta-data名 */
	public static final String UMENG_CHANNEL_KEY = "UMENG_CHANNEL";

	private static boolean initSuccess = false;

	public static void init(Context context) {
		// For example, an SD card directory of "/sdcard" gives "/sdcard/wisdomcity" here and
		// "/sdcard/wisdomcity/tmp" for the temporary folder.
		SDCARD_CITY_ROOT = SdCardTool.getSdcardDir() + "/wisdomcity";
		SDCARD_CITY_TMP = SDCARD_CITY_ROOT + "/tmp";
		SDCARD_BOTTOM_ICONS = SDCARD_CITY_ROOT + "/bottom_icons";
		SDCARD_PERSON_CENTER_ICONS = SDCARD_CITY_ROOT + "/person_center_icons";
		initSuccess = true;
	}

	public static boolean isSuccess() {
		return initSuccess;
	}

	public static void clear() {
		// The paths keep their values; only the result of isSuccess changes.
		initSuccess = false;
	}

	/**
	 * 城市客户端接口地址
	 */
	public static class UrlConfig {

		/**
		 * Evaluated once, when UrlConfig is first used, so later changes to the server root do not
		 * reach these constants; ChangeCityBo reads the root on every request instead.
		 */
		private static final String V6 = GET_SERVER_ROOT_URL() + "icity-api-client-other-web/v6/";

		/** 城市菜单 */
		public static final String URL_MENU = V6 + "menu/list";
		/** 日志上报 */
		public static final String URL_LOG_REPORT = V6 + "log/report";
		/** 底部导航 */
		public static final String URL_BOTTOM_NAVIGATION = V6 + "navigation/bottom";
		/** 广告开关 */
		public static final String URL_GDTUNION_SWITCHSTATUS = V6 + "gdtunion/switchstatus";
		/** 违章查询 */
		public static final String URL_WZ = V6 + "wz/query";
		/** 删除违章关联 */
		public static final String DELETE_WZ_RELEVANCE = V6 + "wz/relevance/delete";
		/** 查询关联 */
		public static final String GET_QUERY_RELEVANCE = V6 + "relevance/query";
		/** 找回密码 */
		public static final String URL_REGET_PSW = V6 + "user/resetPassword";
		/** 退出登录 */
		public static final String URL_APP_LOGINOUT = V6 + "user/logout";
		/** 热门搜索词 */
		public static final String URL_KEYWORD = V6 + "search/keyword";
		/** 关键词搜索 */
		public static final String URL_KEYWORD_SEARCH = V6 + "search/list";
		/** 百度热词，其后接搜索词 */
		public static final String URL_BAIDU_HOTWORLD = V6 + "search/baiduHotWord?word=";
		/** 渠道记录 */
		public static final String URL_CHANNEL_RECORD = V6 + "report/channel";
		/** 访问记录上传 */
		public static final String URL_UPLOAD_RECORD = V6 + "report/upload";

		/** 百度热词列表 */
		public static String GET_BAIDU_HOTWORLD_URL() {
			// The same path as URL_BAIDU_HOTWORLD, but without the query part.
			return V6 + "search/baiduHotWord";
		}
	}
}
