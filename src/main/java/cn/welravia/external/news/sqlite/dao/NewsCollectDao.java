package cn.welravia.external.news.sqlite.dao;

import cn.welravia.external.news.entity.NewsList;
import cn.welravia.external.news.sqlite.model.NewsCollect;

import java.util.List;

public interface NewsCollectDao {
	// 缓存数据 item
	public void collect(String newsId, NewsList newsList,
			String collectTime);

	// 清理全部已缓存的收藏数据
	public void deleteCache();

	/**
	 * Returns true when at least one stored row has news_id equal to the argument.
	 */
	public boolean getCollect(String newsId);

	// 取消收藏
	public void unCollect(String newsId);

	// 取得收藏数据列表
	public List<NewsCollect> getCollectEntityList();
}
