/*
 * Stores user action records in UsrActionLogs and reads them back, placing each record's ordered
 * param list into the five PARAMS columns. insertAll counts rows and, when there are more than
 * 300, deletes 100 of them; it then writes the batch in one transaction. loadAll rebuilds a record
 * from every row, and clearAll empties the table. Every method opens and closes its own handle.
 * Errors are logged rather than thrown, so callers see a possibly partial list or a no-op.
 */
package cn.welravia.android.usragent.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import cn.welravia.android.usragent.net.Logger;

/**
 * 数据库操作：查询，插入，清除操作
 * 
 */
public final class UsrActionDb extends ActionDbHelper {

	public UsrActionDb(Context context) {
		super(context);
	}

	/**
	 * 查询所有数据
	 */
	public final List<UsrActionRecord> loadAll() {
		final List<UsrActionRecord> actionList = new ArrayList<UsrActionRecord>();
		try {
			final SQLiteDatabase db = getReadableDatabase();
			final Cursor cursor = db.query("UsrActionLogs", null, null, null,
					null, null, null);
			while (cursor.moveToNext()) {
				final UsrActionRecord record = new UsrActionRecord();
				record.time = cursor.getLong(cursor.getColumnIndex("TIME"));
				record.appVer = cursor.getString(cursor.getColumnIndex("APP_VER"));
				record.actType = cursor.getString(cursor.getColumnIndex("ACT_TYP"));
				record.time = cursor.getLong(cursor.getColumnIndex("TIME"));
				final String PARAMS1 = cursor.getString(cursor.getColumnIndex("PARAMS1"));
				final String PARAMS2 = cursor.getString(cursor.getColumnIndex("PARAMS2"));
				final String PARAMS3 = cursor.getString(cursor.getColumnIndex("PARAMS3"));
				final String PARAMS4 = cursor.getString(cursor.getColumnIndex("PARAMS4"));
				final String PARAMS5 = cursor.getString(cursor.getColumnIndex("PARAMS5"));
				// Only non-null columns are appended, in order, so a gap collapses: stored [a,
				// null, c] reads back as params [a, c].
				if (PARAMS1 != null) record.params.add(PARAMS1);
				if (PARAMS2 != null) record.params.add(PARAMS2);
				if (PARAMS3 != null) record.params.add(PARAMS3);
				if (PARAMS4 != null) record.params.add(PARAMS4);
				if (PARAMS5 != null) record.params.add(PARAMS5);
				actionList.add(record);
			}
			cursor.close();
			db.close();
		} catch (Exception e) {
			Logger.error("UsrActionDB", "getAll DB OPEN ERROR:"
					+ e.toString());
		}
		return actionList;
	}

	/**
	 * 查询当前表中一共有多少个数据
	 */
	private int countRecords() {
		// Stays 0 if the query fails, in which case insertAll does no trimming.
		int all_num = 0;
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try {
			db = this.getReadableDatabase();
			cursor = db.rawQuery(
					"select count(*) as num from UsrActionLogs", null);
			// count(*) yields one row, so the loop body runs once.
			while (cursor.moveToNext()) {
				all_num = cursor.getInt(0);
			}
		} catch (SQLException e) {
			Logger.error("UsrActionDB", "clearSomeOld DB OPEN ERROR:"
					+ e.toString());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (db != null) {
				db.close();
			}
		}
		return all_num;
	}

	/**
	 * 插入用户行为
	 */
	public final void insertAll(final List<UsrActionRecord> actionList) {
		// An empty list returns without touching the database.
		if (actionList.size() <= 0) {
			return;
		}

		try {
			int all_len = countRecords();
			Logger.info("usractiondb insert start all_num=" + all_len);
			// With 350 rows, 100 are removed, leaving 250 before the new batch; a single call
			// never trims more than once.
			if (all_len > 300) {
				// No ORDER BY is given, so the 100 rows chosen follow SQLite's scan order.
				final String sql = "delete from UsrActionLogs where ITEM_ID in (select ITEM_ID from UsrActionLogs limit 100"
						+ ")";
				SQLiteDatabase db = null;
				try {
					db = this.getWritableDatabase();
					db.execSQL(sql, new Object[]{});
					Logger.info("usragentdb: succ clearSomeOld100");
				} catch (SQLException e) {
					Logger.error("UsrActionDB", "clearSomeOld DB OPEN ERROR:"
							+ e.toString());
				} finally {
					if (db != null) {
						db.close();
					}
				}
			}

			final SQLiteDatabase db = getWritableDatabase();
			// One transaction covers the whole batch so it commits together.
			db.beginTransaction();
			try {
				for (UsrActionRecord action : actionList) {
					// Five fixed slots: params past the fifth are not stored, and unfilled slots
					// stay null, which puts NULL in that column.
					final String[] PARAMS = new String[5];
					for (int i = 0; i < 5
							&& i < action.params.size(); i++) {
						PARAMS[i] = action.params.get(i);
					}
					ContentValues contentValues = new ContentValues();
					contentValues.put("TIME", action.time);
					contentValues.put("APP_VER", action.appVer);
					contentValues.put("ACT_TYP", action.actType);
					contentValues.put("PARAMS1", PARAMS[0]);
					contentValues.put("PARAMS2", PARAMS[1]);
					contentValues.put("PARAMS3", PARAMS[2]);
					contentValues.put("PARAMS4", PARAMS[3]);
					contentValues.put("PARAMS5", PARAMS[4]);
					final long dbUpdate = db.insert("UsrActionLogs", null,
							contentValues);
					// A -1 result ends the loop, yet the transaction is still marked successful,
					// so earlier rows in the batch are kept.
					if (dbUpdate==-1) {
						Logger.error("UsrActionDB", "db.insert NG");
						break;
					}
				}
				db.setTransactionSuccessful();
			} catch (Exception e) {
				Logger.error("UsrActionDB", "insert ERROR:"
						+ e.toString());
			} finally {
				// Commits only if setTransactionSuccessful ran; an exception in the loop rolls the
				// batch back.
				db.endTransaction();
				db.close();
			}
		} catch (Exception e) {
			Logger.error("UsrActionDB", "insert DB OPEN ERROR:"
					+ e.toString());
		}
	}

	/**
	 * 清除此表中的所有记录
	 */
	public final void clearAll() {
		try {
			final SQLiteDatabase db = getWritableDatabase();
			// Passing null as the where clause removes all rows.
			db.delete("UsrActionLogs", null, null);
			db.close();
		} catch (Exception e) {
			Logger.error("UsrActionDB", "clear DB OPEN ERROR:"
					+ e.toString());
		}
	}

}
