/*
 * Stores account records in the t_wifi_chinanet_item_info table through an ORMLite
 * RuntimeExceptionDao. Deletes, default-flag updates and ordered listings use raw SQL, while
 * single-row lookups use QueryBuilder. The DAO sits in a static field, so every instance shares
 * the one built from the first Context passed in. Listings put rows with is_default=1 first, then
 * sort by descending id.
 */
package cn.welravia.wifi.sqlite.impl;

import android.content.Context;

import cn.welravia.wifi.sqlite.DBHelper;
import cn.welravia.wifi.sqlite.dao.WifiChinaNetInfoDao;
import cn.welravia.wifi.sqlite.model.WifiChinaNetinfo;

import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.Collections;
import java.util.List;

public class WifiChinaNetInfoDaoImpl implements WifiChinaNetInfoDao {

	private static RuntimeExceptionDao<WifiChinaNetinfo, Integer> wifiDao;

	public WifiChinaNetInfoDaoImpl(Context context) {
		// Built only once, so later constructor calls reuse it and their Context is ignored.
		if (null == wifiDao)
			wifiDao = new DBHelper(context)
					.getRuntimeExceptionDao(WifiChinaNetinfo.class);
	}

	/**
	 * 删除号码
	 * 
	 */
	public void deleUserNo(String usrNo) {
		wifiDao.executeRaw(
				"delete from t_wifi_chinanet_item_info where user_no=?", usrNo);
	}

	/**
	 * 删除所有记录
	 * 
	 */
	public void deleteAll() {
		wifiDao.executeRaw("delete from t_wifi_chinanet_item_info");
	}

	/**
	 * 获取默认项记录
	 */
	public WifiChinaNetinfo findDefaultChinaNet() {
		// Starts as an empty object, so an SQLException hands the caller this blank record instead
		// of null. With no default row, queryForFirst returns null.
		WifiChinaNetinfo db_item = new WifiChinaNetinfo();
		try {
			QueryBuilder<WifiChinaNetinfo, Integer> qb = wifiDao
					.queryBuilder();
			Where<WifiChinaNetinfo, Integer> where = qb.where();
			where.eq("is_default", 1);
			db_item = qb.queryForFirst();
		} catch (SQLException e) {
		}
		return db_item;
	}

	/**
	 * 获取所有帐号记录
	 */
	public List<WifiChinaNetinfo> getAllChinaNetItems() {
		String sql = "select * from t_wifi_chinanet_item_info order by is_default desc,id desc";
		GenericRawResults<WifiChinaNetinfo> rawResults = wifiDao.queryRaw(
				sql.toString(), wifiDao.getRawRowMapper());
		List<WifiChinaNetinfo> results =null;
		if (rawResults != null) {
			try {
				results = rawResults.getResults();
				return results;
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		// Reached when queryRaw gives null or getResults fails, so callers get an immutable empty
		// list rather than null.
		return Collections.emptyList();
	}

	/**
	 * 获取缓存的帐号
	 */
	public List<WifiChinaNetinfo> getOptionChinaNetItems(String optionName) {
		StringBuffer sql = new StringBuffer();
		sql.append(
				"select * from t_wifi_chinanet_item_info where user_no like ?")
				.append(" order by is_default desc,id desc");
		GenericRawResults<WifiChinaNetinfo> rawResults = wifiDao.queryRaw(
				sql.toString(), wifiDao.getRawRowMapper(), optionName + "%");
		List<WifiChinaNetinfo> results =null;
		if (rawResults != null) {
			try {
				results = rawResults.getResults();
				return results;
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return Collections.emptyList();
	}

	/**
	 * 验证记录是否存在于本地数据库
	 * 
	 */
	public WifiChinaNetinfo isExistInDB(String userNo) {
		// Same fallback as findDefaultChinaNet: null means no row has this user number, while an
		// SQLException yields a blank non-null record.
		WifiChinaNetinfo db_item = new WifiChinaNetinfo();
		try {
			QueryBuilder<WifiChinaNetinfo, Integer> qb = wifiDao
					.queryBuilder();
			Where<WifiChinaNetinfo, Integer> where = qb.where();
			where.eq("user_no", userNo);
			db_item = qb.queryForFirst();
		} catch (SQLException e) {
		}
		return db_item;
	}

	public void modifyChinaNetDefault() {
		// Clears the flag on every row; the service runs this before marking a new default.
		wifiDao.executeRaw("update t_wifi_chinanet_item_info set is_default=0");
	}

	public void save(final WifiChinaNetinfo wifiChinaNetinfo) {
		wifiDao.create(wifiChinaNetinfo);
	}

	public void setDefaultChinaNet(String userNo) {
		wifiDao.executeRaw("update t_wifi_chinanet_item_info set is_default=1 where user_no=?",userNo);
	}

}
