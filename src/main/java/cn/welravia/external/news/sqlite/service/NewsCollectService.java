/*
 * Gives the app one shared entry point for favourite news, passing calls to NewsCollectDaoImpl.
 * getCollectList also turns each stored row's JSON back into a NewsList.
 */
package cn.welravia.external.news.sqlite.service;

import android.content.Context;

import cn.welravia.external.news.entity.NewsList;
import cn.welravia.external.news.sqlite.dao.Impl.NewsCollectDaoImpl;
import cn.welravia.external.news.sqlite.model.NewsCollect;
import cn.welravia.wisdom.tools.JsonUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class NewsCollectService {

	/**
	 * Both fields are static, so the Context passed on the first getInstance call decides which
	 * database the DAO opens, and later contexts are ignored.
	 */
	private static NewsCollectService newsCollectService;
	private static NewsCollectDaoImpl newsCollectDaoImpl;

	private NewsCollectService(Context ctx) {
		// Keeps the DAO across instances, so only one DBHelper is ever opened for favourites.
		if (newsCollectDaoImpl == null) {
			newsCollectDaoImpl = new NewsCollectDaoImpl(ctx);
		}
	}

	public static NewsCollectService getInstance(Context ctx) {
		if (newsCollectService == null) {
			newsCollectService = new NewsCollectService(ctx);
		}
		return newsCollectService;
	}

	/**
	 * 收藏
	 * 
	 * @param newsId
	 * @param newsList
	 */
	public void collect(String newsId, NewsList newsList, String collectTime) {
		newsCollectDaoImpl.collect(newsId, newsList, collectTime);
	}

	/**
	 * 判断是否收藏
	 * 
	 * @param newsId
	 * @return
	 */
	public boolean getCollect(String newsId) {
		return newsCollectDaoImpl.getCollect(newsId);
	}

	/**
	 * 取消收藏
	 * 
	 * @param newsId
	 */
	public void unCollect(String newsId) {
		newsCollectDaoImpl.unCollect(newsId);
	}

	/**
	 * 获取收藏列表
	 * 
	 * @return
	 */
	public List<NewsList> getCollectList() {
		List<NewsList> listDetail = new ArrayList<NewsList>();
		List<NewsCollect> listCollect = newsCollectDaoImpl
				.getCollectEntityList();
		Iterator<NewsCollect> iterator = listCollect.iterator();
		while (iterator.hasNext()) {
			NewsCollect newsCollect = iterator.next();
			// Each row holds the item as a JSON string in news_detail. Rows that JsonUtil cannot
			// turn into a NewsList come back as null and are left out, so the result can be
			// shorter than the table.
			NewsList entity = JsonUtil.toObject(newsCollect.getNews_detail(),
					NewsList.class);
			if (entity != null)
				listDetail.add(entity);
		}
		return listDetail;
	}

	public void deleteCache() {
		newsCollectDaoImpl.deleteCache();
	}
}
