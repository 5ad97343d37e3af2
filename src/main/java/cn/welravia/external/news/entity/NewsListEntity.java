/*
 * Serializable holder for the list of news summaries returned by the news list call; the list is
 * stored and handed back as given and stays null until set.
 */
package cn.welravia.external.news.entity;

import java.util.List;

import java.io.Serializable;

/**
 * 新闻列表接口的返回
 */
public class NewsListEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<NewsList> newsSummaryList;

	public List<NewsList> getNewsSummaryList() {
		return newsSummaryList;
	}

	public void setNewsSummaryList(List<NewsList> newsSummaryList) {
		this.newsSummaryList = newsSummaryList;
	}
}
