/*
 * ORMLite-mapped row in t_NewsIsRead holding one news id per row; its primary key is generated by
 * the database and has no accessor here.
 */
package cn.welravia.external.news.sqlite.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 已读新闻的ID。
 */
@DatabaseTable(tableName = "t_NewsIsRead")
public class NewsIsRead {

	@DatabaseField(generatedId = true)
	private int id;
	@DatabaseField(columnName = "news_id")
	private String news_id;

	public String getNews_id() {
		return news_id;
	}

	public void setNews_id(String news_id) {
		this.news_id = news_id;
	}
}
