/*
 * Builds the snapshot service URLs by appending serviceType= and a request code to the app's home
 * URL. For example, URL_SHOOT_MY ends in serviceType=1055.
 */
package cn.welravia.external.shoot.common;

public class  UrlConfig {

	public static String REQUEST_SHOOT_HOT = "1048";
	
	public static String REQUEST_SHOOT_LIST = "1049";
	
	public static String REQUEST_SHOOT_COMMENT = "1050";
	
	public static String REQUEST_SHOOT_VOTE = "1051";
	
	public static String REQUEST_SHOOT_ADD_CLICK = "1052";
	
	public static String REQUEST_SHOOT_SEND = "1053";
	
	public static String REQUEST_SHOOT_ADD_COMMENT = "1054";
	
	public static String REQUEST_SHOOT_MY = "1055";
	
	
	/**
	 * 获取首页服务地址
	 */
	public static String GET_HOME_URL() {
		// Delegates to the app-wide config; the string it returns is the prefix of every URL
		// below.
		return cn.welravia.config.Constants.UrlConfig.GET_HOME_URL();
	}
	
	/** 最热投票照片 */
	public static final String URL_SHOOT_HOT = GET_HOME_URL() + "serviceType="
			+ UrlConfig.REQUEST_SHOOT_HOT;
	
	/** 抓拍投票照片列表 */
	public static final String URL_SHOOT_LIST = GET_HOME_URL() + "serviceType="
			+ UrlConfig.REQUEST_SHOOT_LIST;
	
	/** 照片评论列表 */
	public static final String URL_SHOOT_COMMENT = GET_HOME_URL() + "serviceType="
			+ UrlConfig.REQUEST_SHOOT_COMMENT;
	
	/** 为照片投票 */
	public static final String URL_SHOOT_VOTE = GET_HOME_URL() + "serviceType="
			+ UrlConfig.REQUEST_SHOOT_VOTE;
	
	/** 对照片增加一次浏览数 */
	public static final String URL_SHOOT_ADD_CLICK = GET_HOME_URL() + "serviceType="
			+ UrlConfig.REQUEST_SHOOT_ADD_CLICK;
	
	/** 为照片发表评论 */
	public static final String URL_SHOOT_ADD_COMMENT = GET_HOME_URL() + "serviceType="
			+ UrlConfig.REQUEST_SHOOT_ADD_COMMENT;
	
	/** 发送抓拍 */
	public static final String URL_SHOOT_SEND = GET_HOME_URL() + "serviceType="
			+ UrlConfig.REQUEST_SHOOT_SEND;
	
	/** 查询我的抓拍 */
	public static final String URL_SHOOT_MY = GET_HOME_URL() + "serviceType="
			+ UrlConfig.REQUEST_SHOOT_MY;
}
