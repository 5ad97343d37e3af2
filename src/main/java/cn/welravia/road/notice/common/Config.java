/*
 * Builds the notice cache directory under the sd card, and the road-notice request URL from the
 * home URL and a fixed service type. ROAD_NOTICE is computed once at class load, so later changes
 * to the service type field do not reach it.
 */
package cn.welravia.road.notice.common;

import cn.welravia.config.BaseConfig;
import cn.welravia.wisdom.tools.SdCardTool;

public class Config extends BaseConfig {

	public static String SDCARD_CITY_ROOT = SdCardTool.getSdcardDir()
			+ "/wisdomcity/";

	public static String SDCARD_NOTICE = SDCARD_CITY_ROOT + "/notice/cache/";

	/**
	 * 路况信息serviceType
	 */
	public static String REQUEST_ROAD_NOTICE_SERVICETYPE = "1068";

	/**
	 * 路况信息url
	 */
	public static final String ROAD_NOTICE = GET_HOME_URL() + "serviceType="
			+ REQUEST_ROAD_NOTICE_SERVICETYPE;
}
