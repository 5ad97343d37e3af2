package cn.welravia.external.news.sqlite.dao;

import cn.welravia.external.news.entity.NewsList;
import cn.welravia.external.news.sqlite.model.NewsCollect;

import java.util.List;

public interface NewsCollectDao {
	// 缓存数据 item
	public void collect(String userId, NewsList newsList,
			String newsDetailObject);

	// 清理全部已缓存的收藏数据
	public void deleteCache();

	/**
	 * Returns true when at least one stored row has news_id equal to the argument; the parameter
	 * name says user but it is matched against news_id.
	 */
	public boolean getCollect(String userId);

	// 取消收藏
	public void unCollect(String userId);

	// 取得收藏数据列表
	public List<NewsCollect> getCollectEntityList();
}
