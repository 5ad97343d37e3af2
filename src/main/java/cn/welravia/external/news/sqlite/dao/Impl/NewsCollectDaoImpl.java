/*
 * Stores, checks and removes favourite news items in the t_NewsCollect table through an ORMLite
 * DAO that this class gets from its own DBHelper. collect turns the item into a NewsCollect row,
 * getCollect looks rows up by news_id, and unCollect and deleteCache delete rows with raw SQL.
 */
package cn.welravia.external.news.sqlite.dao.Impl;

import android.content.Context;

import cn.welravia.external.news.entity.NewsList;
import cn.welravia.external.news.sqlite.DBHelper;
import cn.welravia.external.news.sqlite.dao.NewsCollectDao;
import cn.welravia.external.news.sqlite.model.NewsCollect;

import com.j256.ormlite.dao.RuntimeExceptionDao;

import java.util.List;

public class NewsCollectDaoImpl implements NewsCollectDao {

	RuntimeExceptionDao<NewsCollect, Integer> newsCollectDao = null;

	public NewsCollectDaoImpl(Context context) {
		DBHelper helper = new DBHelper(context);
		newsCollectDao = helper.getRuntimeExceptionDao(NewsCollect.class);
	}

	@Override
	public void collect(String newsId, NewsList entity, String collectTime) {
		// Adds a new row on every call, so the table holds whatever NewsCollect.converter builds
		// from the id, the item and the time.
		newsCollectDao.create(NewsCollect.converter(newsId, entity,
				collectTime));
	}

	@Override
	public void deleteCache() {
		newsCollectDao.executeRawNoArgs("delete from t_NewsCollect");
	}

	/**
	 * 是否被收藏
	 * 
	 * @param newsId
	 * @return
	 */
	@Override
	public boolean getCollect(String newsId) {
		NewsCollect newsCollect = new NewsCollect();
		newsCollect.setNews_id(newsId);
		// Uses the example object as a filter with news_id set, so any stored row with that id
		// gives true.
		List<NewsCollect> data = newsCollectDao.queryForMatching(newsCollect);
		if (data.size() > 0)
			return true;
		else
			return false;
	}

	@Override
	public void unCollect(String newsId) {
		String deleteSql = "delete from t_NewsCollect where news_id=?";
		// The id is bound as a parameter, and every row with that news_id is deleted at once.
		newsCollectDao.executeRaw(deleteSql, newsId);
	}

	@Override
	public List<NewsCollect> getCollectEntityList() {
		return newsCollectDao.queryForAll();
	}
}
