/*
 * Records which news items have been opened by adding a NewsIsRead row per id, and answers whether
 * an id has one.
 */
package cn.welravia.external.news.sqlite.service;

import android.content.Context;

import cn.welravia.external.news.sqlite.DBHelper;
import cn.welravia.external.news.sqlite.model.NewsIsRead;

import com.j256.ormlite.dao.RuntimeExceptionDao;

import java.util.List;

public class NewsIsReadService {
	private static NewsIsReadService newsIsReadService;
	/**
	 * Static, so the DAO is built once from the first Context and shared by every getInstance
	 * caller.
	 */
	private static RuntimeExceptionDao<NewsIsRead, Integer> newsIsReadDao = null;

	private NewsIsReadService(Context ctx) {
		if (newsIsReadDao == null) {
			DBHelper helper = new DBHelper(ctx);
			newsIsReadDao = helper.getRuntimeExceptionDao(NewsIsRead.class);
		}

	}

	public static NewsIsReadService getInstance(Context ctx) {
		if (newsIsReadService == null) {
			newsIsReadService = new NewsIsReadService(ctx);
		}

		return newsIsReadService;
	}

	public void isRead(String newsId) {
		NewsIsRead newsIsRead = new NewsIsRead();
		newsIsRead.setNews_id(newsId);
		// Adds a row on each call without checking isExist first.
		newsIsReadDao.create(newsIsRead);
	}

	/**
	 * 判断是否读过
	 * 
	 * @param newsId
	 * @return
	 */
	public boolean isExist(String newsId) {
		NewsIsRead newsIsRead = new NewsIsRead();
		newsIsRead.setNews_id(newsId);
		// True when at least one row matches this news_id.
		List<NewsIsRead> data = newsIsReadDao.queryForMatching(newsIsRead);
		if (data.size() > 0)
			return true;
		else
			return false;
	}

}
