package cn.welravia.external.news.sqlite.model;

import cn.welravia.external.news.entity.NewsElements;
import cn.welravia.sqlite.annotation.Column;
import cn.welravia.sqlite.annotation.Id;
import cn.welravia.sqlite.annotation.Table;
import cn.welravia.tools.JsonUtil;

/**
 * One row holds one cached story for a city and channel; the whole story is stored as JSON in
 * newsinfo.
 */
@Table(name = "t_NewsInfo")
public class NewsInfo {

	/**
	 * The base DAO fills this key on insert, and deleteTheSame relies on a higher id meaning a
	 * later insert.
	 */
	@Column(name = "id")
	@Id
	private int id;

	@Column(name = "news_id")
	private long news_id;

	@Column(length = 20, name = "city_code")
	private String city_code;

	@Column(name = "isRead")
	private int isRead;

	/**
	 * The JSON copy of the story goes here, and readNewsFromCache rebuilds the story from this
	 * text alone.
	 */
	@Column(length = 2000, name = "newsinfo")
	private String newsinfo;

	@Column(length = 30, name = "news_channel")
	private String news_channel;

	@Column(length = 30, name = "create_time")
	private String create_time;

	/**
	 * @return the id
	 */
	public int getId() {
		return id;
	}

	/**
	 * @param id
	 *            the id to set
	 */
	public void setId(int id) {
		this.id = id;
	}

	/**
	 * @return the news_id
	 */
	public long getNews_id() {
		return news_id;
	}

	/**
	 * @param news_id
	 *            the news_id to set
	 */
	public void setNews_id(long news_id) {
		this.news_id = news_id;
	}

	/**
	 * @return the city_code
	 */
	public String getCity_code() {
		return city_code;
	}

	/**
	 * @param city_code
	 *            the city_code to set
	 */
	public void setCity_code(String city_code) {
		this.city_code = city_code;
	}

	/**
	 * @return the isRead
	 */
	public int getIsRead() {
		return isRead;
	}

	/**
	 * @param isRead
	 *            the isRead to set
	 */
	public void setIsRead(int isRead) {
		this.isRead = isRead;
	}

	/**
	 * @return the newsinfo
	 */
	public String getNewsinfo() {
		return newsinfo;
	}

	/**
	 * @param newsinfo
	 *            the newsinfo to set
	 */
	public void setNewsinfo(String newsinfo) {
		this.newsinfo = newsinfo;
	}

	/**
	 * @return the news_channel
	 */
	public String getNews_channel() {
		return news_channel;
	}

	/**
	 * @param news_channel
	 *            the news_channel to set
	 */
	public void setNews_channel(String news_channel) {
		this.news_channel = news_channel;
	}

	/**
	 * @return the create_time
	 */
	public String getCreate_time() {
		return create_time;
	}

	/**
	 * @param create_time
	 *            the create_time to set
	 */
	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	/**
	 * Every new row starts unread; isRead is set to 1 only later, by the DAO update.
	 */
	public static NewsInfo converter(NewsElements newsElements, String city_code,
			String channel) {
		NewsInfo newsInfo = new NewsInfo();
		newsInfo.setNews_id(newsElements.getGuid());
		newsInfo.setCity_code(city_code);
		newsInfo.setIsRead(0);
		newsInfo.setNews_channel(channel);
		newsInfo.setNewsinfo(JsonUtil.toJson(newsElements));
		// The publish date is kept as text and becomes the sort key for paging and for the
		// newest-time lookup.
		newsInfo.setCreate_time(newsElements.getPubDate());
		return newsInfo;

	}
}
