/*
 * ORMLite open helper for the local database. The first open creates one table for each class in
 * TABLES. A higher DATABASE_VERSION drops all of those tables and creates them again. SQL errors
 * are rethrown as RuntimeException, so a failed create stops the open.
 */
package cn.welravia.wisdom.city.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import cn.welravia.wisdom.city.sqlite.model.AppHotWordInfo;
import cn.welravia.wisdom.city.sqlite.model.BaiduHotWordInfo;
import cn.welravia.wisdom.city.sqlite.model.CityListInfo;
import cn.welravia.wisdom.city.sqlite.model.NotificationInfo;
import cn.welravia.wisdom.city.sqlite.model.ProvinceListInfo;
import cn.welravia.wisdom.city.sqlite.model.RedPotInfo;
import cn.welravia.wisdom.city.sqlite.model.WzCarInfo;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

/**
 * v6 本地数据库（ORMLite），每个模型一张表
 */
public class DBHelper extends OrmLiteSqliteOpenHelper {

	private static final String DATABASE_NAME = "wisdomcity_v6.db";
	/**
	 * Raising this runs onUpgrade on existing installs, which deletes every row in the listed
	 * tables.
	 */
	private static final int DATABASE_VERSION = 1;

	/**
	 * Tables created and dropped here; FavoriteInfoModel is not listed, so upgrades leave its
	 * table alone.
	 */
	private static final Class<?>[] TABLES = { ProvinceListInfo.class, CityListInfo.class, NotificationInfo.class, RedPotInfo.class,
			AppHotWordInfo.class, BaiduHotWordInfo.class, WzCarInfo.class };

	public DBHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db, ConnectionSource source) {
		try {
			// createTableIfNotExists makes this safe to run again after onUpgrade.
			for (Class<?> table : TABLES) {
				TableUtils.createTableIfNotExists(source, table);
			}
		} catch (SQLException e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, ConnectionSource source, int oldVersion, int newVersion) {
		try {
			for (Class<?> table : TABLES) {
				// The true argument ignores errors, so a missing table does not stop the drops.
				TableUtils.dropTable(source, table, true);
			}
		} catch (SQLException e) {
			throw new RuntimeException(e);
		}
		// Tables are rebuilt empty; no old data is carried over.
		onCreate(db, source);
	}
}
