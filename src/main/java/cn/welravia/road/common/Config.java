/*
 * Holds app-wide settings: server address constants and the storage directories the road module
 * uses. The directory paths stay null until init(Context) runs. init builds them from the sdcard
 * directory plus string resources, then sets the flag that isSuccess reads; clear drops only that
 * flag. UrlConfig derives the dispatch URL from its fixed host and port when the class loads.
 */
package cn.welravia.road.common;

import android.content.Context;

import cn.welravia.config.BaseConfig;
import cn.welravia.road.R;
import cn.welravia.wisdom.tools.SdCardTool;

public class Config extends BaseConfig {
	// 图像缓存
	public static String SDCARD_ROAD_IMAAGE_CACHE;
	public static String SDCARD_ROAD_TMP;
	public static String SDCARD_ROAD_WEB;
	public static String SDCARD_ROAD_ROOT;

	// 图片上传地址
	public static String UPLOAD_IMAGE = "uploadimageandsave.action";

	/**
	 * Set only at the end of init, so isSuccess stays false if reading a resource throws partway;
	 * clear resets it without touching the stored paths.
	 */
	private static boolean initSuccess = false;

	public static class UrlConfig {
		public static final String URL_SERVER_IP = "road.example";
		public static final String URL_SERVER_PORT = "29010";

		// traffic_c
		public static final String URL_BASE_ROAD = GET_WAP_SERVER_ROOT_URL()
				+ "traffic_c/ApiDispatch.jhtml";

		// methodId

		// 初始化用户
		public static final String INIT_USER_METHOD_ID = "1";

		// 获取地区
		public static final String GET_AREA_METHOD_ID = "2";

		// 获取地区下 路况子标签
		public static final String GET_ROAD_BY_AREA_METHOD_ID = "3";

		// 获取路况子标签最新或最热
		public static final String GET_SUB_ROAD_BY_ROADID_METHOD_ID = "4";

		// 采集全目环节地址 上传路况图片之后
		public static final String COLLECT_ROAD_METHOD_ID = "8";

		// 获取附近最新路况
		public static final String GET_NEW_ROAD_METHOD_ID = "7";
		
		//获取方位角配音列表
		public static final String GET_MP3_LIST_ROAD_METHOD_ID = "14";
		
		public static final String SEARCH_NEW_ROAD_METHOD_ID = "15";

		// 上报用户
		public static final String REPORT_USER_METHOD_ID = "16";
		
		// 获取路况地区关注标签
		public final static String TYPE_GET_ROAD_ATTENTION = "attention";

		// 获取非关注路况地区标签
		public final static String TYPE_GET_ROAD_NO_ATTENTION = "notAttention";

		// 获取全省地区标签
		public final static String TYPE_GET_ROAD_ALL = "all";
		
		// wap root
		public static final String GET_WAP_SERVER_ROOT_URL() {
			return "http://" + URL_SERVER_IP + ":" + URL_SERVER_PORT + "/";
		}
	}

	public static void init(Context ctx) {
		// The root is assigned first because the web, image-cache and temp paths below are each
		// formed by appending a resource string to it.
		SDCARD_ROAD_ROOT = SdCardTool.getSdcardDir()
				+ ctx.getString(R.string.sdcard_road_root);

		SDCARD_ROAD_WEB = SDCARD_ROAD_ROOT
				+ ctx.getString(R.string.sdcrad_road_web);

		SDCARD_ROAD_IMAAGE_CACHE = SDCARD_ROAD_ROOT
				+ ctx.getString(R.string.sdcard_road_image_cache);

		SDCARD_ROAD_TMP = SDCARD_ROAD_ROOT
				+ ctx.getString(R.string.sdcard_road_tmp_dir);

		initSuccess = true;
	}

	public static boolean isSuccess() {
		return initSuccess;
	}

	public static void clear() {
		initSuccess = false;
	}
}
