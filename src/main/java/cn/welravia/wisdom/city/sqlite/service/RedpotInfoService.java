/*
 * Keeps per-menu red-dot records in a local table through a singleton ORMLite DAO keyed by menu
 * id. find looks a record up and saveOrUpdate writes it back.
 */
package cn.welravia.wisdom.city.sqlite.service;

import android.content.Context;

import cn.welravia.wisdom.city.sqlite.DBManager;
import cn.welravia.wisdom.city.sqlite.model.RedPotInfo;

import com.j256.ormlite.dao.RuntimeExceptionDao;

/**
 * 菜单小红点已读记录
 */
public class RedpotInfoService {

	private static RedpotInfoService sInstance;

	/**
	 * The id type is String, and find passes the menu id as the primary key.
	 */
	private final RuntimeExceptionDao<RedPotInfo, String> dao;

	private RedpotInfoService(Context context) {
		dao = DBManager.getHelper(context).getRuntimeExceptionDao(RedPotInfo.class);
	}

	public static synchronized RedpotInfoService getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new RedpotInfoService(context);
		}
		return sInstance;
	}

	/** 某菜单的记录，没有时为 null */
	public RedPotInfo find(String menuId) {
		// A null id returns null without querying; an unknown id also yields null.
		return menuId == null ? null : dao.queryForId(menuId);
	}

	public void saveOrUpdate(RedPotInfo info) {
		// Inserts when no row has this id; otherwise it overwrites the existing row.
		dao.createOrUpdate(info);
	}
}
