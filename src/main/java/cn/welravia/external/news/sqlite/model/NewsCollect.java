/*
 * ORMLite-mapped row for a favourited news item. The static converter builds a row from an item
 * id, the item and a time string, and serialises the whole item to JSON so the item can later be
 * rebuilt from the row alone. The id column is generated by the database on insert, so a row built
 * by converter keeps id 0 until it is stored.
 */
package cn.welravia.external.news.sqlite.model;

import cn.welravia.external.news.entity.NewsList;
import cn.welravia.wisdom.tools.JsonUtil;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 收藏的新闻：news_id 为新闻ID，news_detail 为整条新闻（NewsList）的 JSON。
 */
@DatabaseTable(tableName = "t_NewsCollect")
public class NewsCollect {

	@DatabaseField(generatedId = true)
	private int id;
	@DatabaseField(columnName = "news_id")
	private String news_id;
	@DatabaseField(columnName = "news_detail")
	private String news_detail;
	@DatabaseField(columnName = "collect_time")
	private String collect_time;

	/**
	 * The third argument is the time of collecting; the stored detail is the item itself as JSON,
	 * which NewsCollectService.getCollectList reads back.
	 */
	public static NewsCollect converter(String newsId, NewsList newsList, String collectTime) {
		NewsCollect collect = new NewsCollect();
		collect.setNews_id(newsId);
		// The full item is stored, not just its id, so the favourites list can be shown again
		// without fetching anything.
		collect.setNews_detail(JsonUtil.toJson(newsList));
		collect.setCollect_time(collectTime);
		return collect;
	}

	public String getNews_id() {
		return news_id;
	}

	public void setNews_id(String news_id) {
		this.news_id = news_id;
	}

	public String getNews_detail() {
		return news_detail;
	}

	public void setNews_detail(String news_detail) {
		this.news_detail = news_detail;
	}

	public String getCollect_time() {
		return collect_time;
	}

	public void setCollect_time(String collect_time) {
		this.collect_time = collect_time;
	}
}
