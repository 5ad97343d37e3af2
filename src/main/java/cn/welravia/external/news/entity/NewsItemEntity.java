/*
 * Wraps the list of channels returned by the channel-list service. The list is stored as given and
 * stays null until it is set.
 */
package cn.welravia.external.news.entity;

import java.util.List;

import java.io.Serializable;

/**
 * 新闻频道列表接口的返回
 */
public class NewsItemEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<NewsChannelItem> newsColumnList;

	public List<NewsChannelItem> getNewsColumnList() {
		return newsColumnList;
	}

	public void setNewsColumnList(List<NewsChannelItem> newsColumnList) {
		this.newsColumnList = newsColumnList;
	}
}
