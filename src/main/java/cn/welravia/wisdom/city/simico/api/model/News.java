/*
 * Plain holder of a news item's title and link URL, with getters and setters; both start as null.
 */
package cn.welravia.wisdom.city.simico.api.model;

/**
 * 一条行业资讯
 */
public class News {

	private String title;
	private String url;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
