/*
 * Keeps two lists of hot search words in the local database, one table per source, and converts
 * between entity objects and their ORM rows. A single instance, created under a lock, fetches both
 * DAOs from the shared helper. Save methods upsert each entity, delete methods empty a whole table
 * with raw SQL, and get methods return every stored row as a new list.
 */
package cn.welravia.wisdom.city.sqlite.service;

import android.content.Context;

import cn.welravia.wisdom.city.search.AppHotWordEntity;
import cn.welravia.wisdom.city.search.BaiduHotWordEntity;
import cn.welravia.wisdom.city.sqlite.DBHelper;
import cn.welravia.wisdom.city.sqlite.DBManager;
import cn.welravia.wisdom.city.sqlite.model.AppHotWordInfo;
import cn.welravia.wisdom.city.sqlite.model.BaiduHotWordInfo;

import com.j256.ormlite.dao.RuntimeExceptionDao;

import java.util.ArrayList;
import java.util.List;

public class SearchInfoService {

	private static SearchInfoService provinceInfoService;
	static final Object sInstanceSync = new Object();
	private static RuntimeExceptionDao<BaiduHotWordInfo, Integer> baiduDao;
	private static RuntimeExceptionDao<AppHotWordInfo, Integer> appDao;

	private SearchInfoService(Context context) {
		// Both DAOs are static and assigned together, so checking one is enough, and they are
		// fetched only once.
		if (baiduDao == null) {
			DBHelper helper = DBManager.getHelper(context);
		    baiduDao = helper
					.getRuntimeExceptionDao(BaiduHotWordInfo.class);
		    appDao = helper
					.getRuntimeExceptionDao(AppHotWordInfo.class);
		}

	}

	public static SearchInfoService getInstance(Context context) {
		// The lock makes concurrent first calls build a single instance; later calls ignore the
		// context they pass.
		synchronized (sInstanceSync){
			if (provinceInfoService == null) {
				provinceInfoService = new SearchInfoService(
						context);
			}

		}
		return provinceInfoService;
	}
	
	public void saveBaiduWords(List<BaiduHotWordEntity> baiduHotWordEntitys){
		 if(baiduHotWordEntitys != null && baiduHotWordEntitys.size() > 0){
			    for(BaiduHotWordEntity baiduHotWordEntity : baiduHotWordEntitys){
					BaiduHotWordInfo baiduHotWordInfo = baiduHotWordEntity.toBaiduHotWordInfo();
					// createOrUpdate inserts the row, or updates it when a row with the same id
					// already exists.
					baiduDao.createOrUpdate(baiduHotWordInfo);
			    }
		 }
	}
	
	/**
	 * Removes all rows in one raw statement; a null or empty list passed to save afterwards leaves
	 * the table empty.
	 */
	public void deleteBaiduWords(){
	   baiduDao.executeRaw("delete from t_baidu_hot_words_info");
	}
	
	
	/**
	 * Returns an empty list, never null, when the table has no rows.
	 */
	public List<BaiduHotWordEntity> getBaiduHotWords(){
		List<BaiduHotWordEntity> baiduHotWordEntities = new ArrayList<BaiduHotWordEntity>();
		 List<BaiduHotWordInfo> baiduHotWordInfos = baiduDao.queryForAll();	
		 if(baiduHotWordInfos != null && baiduHotWordInfos.size() > 0){
			 for(BaiduHotWordInfo baiduHotWordInfo : baiduHotWordInfos){
				 BaiduHotWordEntity baiduHotWordEntity = BaiduHotWordEntity.toHotWordEntity(baiduHotWordInfo);
				 baiduHotWordEntities.add(baiduHotWordEntity);
			 }
		 }
		 return baiduHotWordEntities;
	}
	
	public void  deleteAppWords(){
		  appDao.executeRaw("delete from t_app_hot_words_info");
	}
	
	public void saveAppWords(List<AppHotWordEntity> wordEntiyList){
		 if(wordEntiyList != null && wordEntiyList.size() > 0){
			 for(AppHotWordEntity appHotWordEntity : wordEntiyList){
				 AppHotWordInfo appHotWordInfo = appHotWordEntity.toAppHotWordInfo();
				 appDao.createOrUpdate(appHotWordInfo);
			 }
		 }
	}
	
	/**
	 * Same row-to-entity conversion as getBaiduHotWords, keeping the order in which queryForAll
	 * returns the rows.
	 */
	public List<AppHotWordEntity> getAppHotWords(){
		List<AppHotWordInfo> appHotWordInfos = appDao.queryForAll();
		List<AppHotWordEntity> appHotWordEntities = new ArrayList<AppHotWordEntity>();
		if(appHotWordInfos != null && appHotWordInfos.size() > 0){
			for(AppHotWordInfo appHotWordInfo : appHotWordInfos){
				AppHotWordEntity wordEntity = AppHotWordEntity.toWordEntity(appHotWordInfo);
				appHotWordEntities.add(wordEntity);
			}
		}
		return appHotWordEntities;
	}
	
	

}
