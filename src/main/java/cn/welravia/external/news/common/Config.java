package cn.welravia.external.news.common;

import cn.welravia.config.BaseConfig;
import cn.welravia.wisdom.tools.SdCardTool;

/**
 * 资讯配置类
 */
public class Config extends BaseConfig {
	
	/**
	 * 资讯Base URL
	 */
	public static final String URL_NEWS_BASE = "http://news.example/httpClientParser";
	
	/**
	 * 获取全部新闻
	 */
	public static final String URL_NEWS_NEWSLIST = "/getNewsZWInfo";

	/**
	 * 获取栏目新闻
	 */
	public static final String URL_NEWS_CHANNEL = "/getSMenuNewsZWList";

	/**
	 * 获取栏目新闻详情
	 */
	public static final String URL_NEWS_CONTENT = "/getNewsZWInfoById";

	/**
	 * 资讯包缓存目录
	 */
	public static String SDCARD_CITY_ROOT = SdCardTool.getSdcardDir() + "/wisdomcity";

	/**
	 * 新闻资讯Sdcard缓存目录
	 */
	public static String SDCARD_NEWS = SDCARD_CITY_ROOT + "/news" + "/cache/";
}
