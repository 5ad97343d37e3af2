/*
 * Defines the SQLite file that both action stores share. Opened at schema version 3, it creates
 * two log tables: UsrActionLogs with five fixed PARAMS text columns, and CustomerActionLogs with
 * fifteen PID/PVAL column pairs built from the two name arrays. The subclasses for each table
 * reuse this helper's open logic and the column arrays, so the arrays' order and length set the
 * on-disk schema. An upgrade drops both tables and recreates them, which discards every stored
 * row. Two static utilities sit alongside: a device-info collector and a timestamp formatter.
 */
package cn.welravia.android.usragent.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;

import cn.welravia.android.usragent.DeviceId;
import cn.welravia.android.usragent.SessionTracker;
import cn.welravia.android.usragent.net.Logger;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;

/**
 * 数据库操作，创建表
 * 
 */
public class ActionDbHelper extends SQLiteOpenHelper {
	/**
	 * Plain holder filled by collectDeviceInfo; both fields start as empty strings rather than
	 * null.
	 */
	public static final class DeviceInfo {
		public String agentId = "";
		public String deviceModel = "";
	}

	/**
	 * 获取agent侧的设备信息
	 */
	public static DeviceInfo collectDeviceInfo(final Context c) {
		final DeviceInfo info = new DeviceInfo();
		new DeviceId(c);
		info.agentId = DeviceId.getUuid();
		SessionTracker.getAppVersion(c);
		info.deviceModel = Build.MANUFACTURER + " " + Build.MODEL;
		// Ampersands become underscores, so a manufacturer "A&B" with model "X1" yields "A_B X1".
		info.deviceModel = info.deviceModel.replace("&", "_");
		SessionTracker.getProvince(c);
		SessionTracker.getCity(c);
		SessionTracker.getRegion(c);
		return info;
	}

	/**
	 * Index i here pairs with index i of pvalColumns; onCreate, loadAll and insertAll all index
	 * the two arrays together, so they must keep the same length.
	 */
	protected static final String[] pidColumns = { "PID0", "PID1", "PID2", "PID3",
			"PID4", "PID5", "PID6", "PID7", "PID8", "PID9", "PID10", "PID11",
			"PID12", "PID13", "PID14" };
	protected static final String[] pvalColumns = { "PVAL0", "PVAL1", "PVAL2", "PVAL3",
			"PVAL4", "PVAL5", "PVAL6", "PVAL7", "PVAL8", "PVAL9", "PVAL10",
			"PVAL11", "PVAL12", "PVAL13", "PVAL14" };

	/**
	 * Returns "-" for zero, otherwise local time as yyyy-MM-dd HH:mm:ss; each call builds its own
	 * formatter instead of sharing one.
	 */
	public static String formatTime(long time) {
		String timeStr = "-";
		if (time != 0L) {
			SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			timeStr = f.format(new Timestamp(time));
		}
		return timeStr;
	}

	public ActionDbHelper(Context context) {
		// Version 3 is what makes the framework call onUpgrade for a file created at a lower
		// version.
		super(context, "UsrAction.db", null, 3);
	}

	/**
	 * 表查询建立
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		Logger.info("UsrActionDB onCreate");
		db.execSQL("CREATE TABLE IF NOT EXISTS UsrActionLogs ( "
				+ "ITEM_ID INTEGER " + "primary key autoincrement," // 1
				+ "TIME INTEGER, APP_VER TEXT, ACT_TYP TEXT, "// 3
				+ "PARAMS1 TEXT, PARAMS2 TEXT, PARAMS3 TEXT, PARAMS4 TEXT, PARAMS5 TEXT)");
		Logger.info("CustumerActionDB onCreate");
		String sql = "CREATE TABLE IF NOT EXISTS CustomerActionLogs ( "
				+ "ITEM_ID INTEGER " + "primary key autoincrement," // 1
				+ "TIME INTEGER, APP_VER TEXT, ACT_TYP TEXT, ";
		// The loop stops one pair short so the last pair can close the statement with ")" instead
		// of a trailing comma; with 15 pairs it emits PID0 to PVAL13 here and PID14/PVAL14 below.
		for (int i = 0; i < pidColumns.length - 1; i++) {
			sql = sql + pidColumns[i] + " TEXT, " + pvalColumns[i] + " TEXT, ";
		}
		sql = sql + pidColumns[pidColumns.length - 1] + " TEXT, "
				+ pvalColumns[pidColumns.length - 1] + " TEXT) ";
		db.execSQL(sql);
	}

	/**
	 * 数据库版本升级策略：DROP table，暂时没有考虑复杂的数据迁移
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS UsrActionLogs");
		db.execSQL("DROP TABLE IF EXISTS CustomerActionLogs");
		// Recreating after the drops leaves the same schema a fresh install gets.
		onCreate(db);
	}
}
