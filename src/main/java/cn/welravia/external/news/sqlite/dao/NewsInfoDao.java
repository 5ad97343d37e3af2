/*
 * Declares the news cache operations by city code and channel on top of the generic NewsInfo DAO.
 */
package cn.welravia.external.news.sqlite.dao;

import cn.welravia.external.news.entity.NewsElements;
import cn.welravia.external.news.sqlite.model.NewsInfo;
import cn.welravia.sqlite.dao.BaseDao;

import java.util.List;

public interface NewsInfoDao extends BaseDao<NewsInfo> {

	void insertToDb(NewsElements newsinfo, String city_code, String channel);

	void isRead(NewsElements newsinfo, String city_code, String channel);

	void deleteCache();

	void deleteTheSame();

	String getNewestNewsTime(String channel, int offset, String city_code);

	/**
	 * NewsInfoDaoImpl uses the fourth argument as a row count in its limit clause, not as an end
	 * index.
	 */
	List<NewsInfo> queryFromDb(String city_code, String channel, int start,
			int end);

}
