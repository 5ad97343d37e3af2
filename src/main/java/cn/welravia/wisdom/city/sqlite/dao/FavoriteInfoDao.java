/*
 * Builds the DAO for favorites on the shared helper and makes sure its table exists first.
 */
package cn.welravia.wisdom.city.sqlite.dao;

import android.content.Context;

import cn.welravia.wisdom.city.sqlite.DBHelper;
import cn.welravia.wisdom.city.sqlite.DBManager;
import cn.welravia.wisdom.city.sqlite.model.FavoriteInfoModel;

import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

/**
 * 收藏记录表的 DAO，表在第一次取 DAO 时建立
 */
public class FavoriteInfoDao {

	public static RuntimeExceptionDao<FavoriteInfoModel, Integer> newInstance(Context context) {
		DBHelper helper = DBManager.getHelper(context);
		try {
			// The check runs on every call because DBHelper's table list does not include this
			// class; an SQL error becomes a RuntimeException.
			TableUtils.createTableIfNotExists(helper.getConnectionSource(), FavoriteInfoModel.class);
		} catch (SQLException e) {
			throw new RuntimeException(e);
		}
		return helper.getRuntimeExceptionDao(FavoriteInfoModel.class);
	}
}
