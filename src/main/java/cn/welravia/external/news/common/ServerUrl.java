/*
 * Holds the HTTP addresses of the news server's endpoints as public static constants, so callers
 * read them without creating an instance.
 */
package cn.welravia.external.news.common;

public class ServerUrl {
	
	/**
	 * 获取新闻的url
	 */
	public static final String URL_NEWS = "http://www.news-portal.example/news/channel";
	
	/**
	 * 获取新闻页面的频道
	 */
	public static final String URL_ALL_CHANLE = "http://www.news-portal.example/channel/allchannels";
	
	/**
	 * 获取城市应用的url
	 */
	public static final String URL_CITY_APPS = "http://www.news-portal.example/menuApp/main";

	/**
	 * 发布评论
	 */
	public static final String URL_PUBLISH_COMMENTS = "http://www.news-portal.example/news/pubComment";
	
	/**
	 * Address used to fetch notifications.
	 */
	public static final String URL_GET_NOTIFY = "http://www.news-portal.example/news/notify";
	
	/**
	 * Holds the same address as URL_SEND_FAVORIT, so both constants reach one endpoint.
	 */
	public static final String URL_OPEN_APP = "http://www.news-portal.example/menuApp/log";
	
	/**
	 * 发送收藏的url
	 */
	public static final String URL_SEND_FAVORIT = "http://www.news-portal.example/menuApp/log";
	
}
