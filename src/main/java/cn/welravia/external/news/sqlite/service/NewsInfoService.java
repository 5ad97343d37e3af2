/*
 * Wraps NewsInfoDaoImpl behind one shared instance and turns cached rows back into NewsElements.
 * The first Context passed to getInstance creates both the service and its static DAO. Later calls
 * return that same service and ignore their Context.
 */
package cn.welravia.external.news.sqlite.service;

import android.content.Context;
import android.util.Log;

import cn.welravia.external.news.entity.NewsElements;
import cn.welravia.external.news.sqlite.dao.Impl.NewsInfoDaoImpl;
import cn.welravia.external.news.sqlite.model.NewsInfo;
import cn.welravia.tools.JsonUtil;
import cn.welravia.tools.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class NewsInfoService {

	private static NewsInfoService newsInfoService;

	private static NewsInfoDaoImpl newsInfoDao;

	private NewsInfoService(Context ctx) {
		if (newsInfoDao == null)
			newsInfoDao = new NewsInfoDaoImpl(ctx);
	}

	public static NewsInfoService getInstance(Context ctx) {
		if (newsInfoService == null)
			newsInfoService = new NewsInfoService(ctx);
		return newsInfoService;
	}

	public void insertToDb(NewsElements newsinfo, String city_code,
			String channel) {
		if (newsinfo != null)
			newsInfoDao.insertToDb(newsinfo, city_code, channel);
	}

	public void isRead(NewsElements newsinfo, String city_code, String channel) {
		if (newsinfo != null)
			newsInfoDao.isRead(newsinfo, city_code, channel);

	}

	public List<NewsElements> readNewsFromCache(String city_code,
			String channel, int start, int size) {
		List<NewsElements> list = new ArrayList<NewsElements>();
		List<NewsInfo> newsInfos = new ArrayList<NewsInfo>();
		// start and size are passed on unchanged as the query's offset and row count.
		newsInfos = newsInfoDao.queryFromDb(city_code, channel, start, size);
		NewsElements newsElement;
		for (NewsInfo newsinfo : newsInfos) {
			int isRead = newsinfo.getIsRead();
			String newsJson = newsinfo.getNewsinfo();
			Log.v("isRead", String.valueOf(isRead));
			// Rows whose stored JSON is empty are skipped, so the returned list can be shorter
			// than size.
			if (!StringUtil.isEmpty(newsJson)) {
				newsElement = JsonUtil.toObject(newsinfo.getNewsinfo(),
						NewsElements.class);
				// The JSON was written at insert time, and isRead only updates the column, so the
				// flag is copied from the column to keep the read state current.
				newsElement.setIsRead(isRead);
				list.add(newsElement);
			}

		}
		return list;
	}

	public String getNewestNewsTime(String channel, int offset, String city_code) {
		return newsInfoDao.getNewestNewsTime(channel, offset, city_code);
	}

	public void deleteTheSameData() {
		newsInfoDao.deleteTheSame();
	}

	public void deleteCache() {
		newsInfoDao.deleteCache();
	}

}
