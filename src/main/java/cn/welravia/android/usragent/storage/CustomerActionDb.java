/*
 * Stores custom action records in CustomerActionLogs and reads them back, mapping each record's
 * key/value map onto the numbered PID/PVAL column pairs. insertAll first counts rows and, when
 * there are more than 300, deletes 100 of them; it then writes the whole batch in one transaction.
 * loadAll rebuilds a record from every row, and clearAll empties the table. Each method opens and
 * closes its own database handle. Failures are logged and swallowed, so callers get back whatever
 * list was built so far, or a no-op, never an exception.
 */
package cn.welravia.android.usragent.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import cn.welravia.android.usragent.net.Logger;

/**
 * 数据库操作：查询，插入，清除操作
 * 
 */
public final class CustomerActionDb extends ActionDbHelper {

	public CustomerActionDb(Context context) {
		super(context);
	}

	/**
	 * 查询所有数据
	 */
	public final List<CustomerActionRecord> loadAll() {
		final List<CustomerActionRecord> actionList = new ArrayList<CustomerActionRecord>();
		try {
			final SQLiteDatabase db = getReadableDatabase();
			final Cursor cursor = db.query("CustomerActionLogs", null, null,
					null, null, null, null);
			while (cursor.moveToNext()) {
				final CustomerActionRecord record = new CustomerActionRecord();
				record.setTime(cursor.getLong(cursor.getColumnIndex("TIME")));
				record.setAppVer(cursor.getString(cursor
						.getColumnIndex("APP_VER")));
				record.setActType(cursor.getString(cursor
						.getColumnIndex("ACT_TYP")));
				// Pairs are written from index 0 upward with no gaps, so the first null PID marks
				// the end of this row's params; a pair whose PVAL is null is skipped.
				for (int i = 0; i < pidColumns.length; i++) {
					String pid = cursor.getString(cursor
							.getColumnIndex(pidColumns[i]));
					if (pid == null) {
						break;
					}
					String pval = cursor.getString(cursor
							.getColumnIndex(pvalColumns[i]));
					if (pval != null)
						record.putParam(pid, pval);
				}
				actionList.add(record);
			}
			cursor.close();
			db.close();
		} catch (Exception e) {
			Logger.error("CustumerActionDB", "getAll DB OPEN ERROR:"
					+ e.toString());
		}
		return actionList;
	}

	/**
	 * 查询当前表中一共有多少个数据
	 */
	private int countRecords() {
		// Stays 0 if the query fails, which makes insertAll skip trimming.
		int all_num = 0;
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try {
			db = this.getReadableDatabase();
			cursor = db
					.rawQuery("select count(*) as num from CustomerActionLogs",
							null);
			// count(*) returns a single row, so this loop body runs once.
			while (cursor.moveToNext()) {
				all_num = cursor.getInt(0);
			}
		} catch (SQLException e) {
			Logger.error("CustumerActionDB", "clearSomeOld DB OPEN ERROR:"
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
	public final void insertAll(final List<CustomerActionRecord> actionList) {
		// An empty batch returns before any database is opened.
		if (actionList.size() <= 0) {
			return;
		}
		try {
			// 先清除超过300条的部分数据，删除前100条
			final int all_len = countRecords();
			Logger.info("customactiondb insert start all_num=" + all_len);
			// With 301 rows, 100 are deleted, leaving 201 before the batch is added. The check
			// runs once per call, so a large batch can still take the total well past 300.
			if (all_len > 300) {
				// The subquery has no ORDER BY, so which 100 rows are removed follows SQLite's
				// scan order.
				final String sql = "delete from CustomerActionLogs where ITEM_ID in (select ITEM_ID from CustomerActionLogs limit 100"
						+ ")";
				SQLiteDatabase db = null;
				try {
					db = this.getWritableDatabase();
					db.execSQL(sql, new Object[] {});
					Logger.info("customactiondb: succ clearSomeOld100");
				} catch (SQLException e) {
					Logger.error("CustumerActionDB", "clearSomeOld DB OPEN ERROR:"
							+ e.toString());
				} finally {
					if (db != null) {
						db.close();
					}
				}
			}

			final SQLiteDatabase db = getWritableDatabase();
			// All inserts share one transaction, so the batch commits as a unit.
			db.beginTransaction();
			try {
				for (CustomerActionRecord action : actionList) {
					Map<String, String> params = new HashMap<String, String>();
					params = action.getParams();
					// c steps through the column pairs in the map's iteration order, starting at
					// PID0/PVAL0; pair positions therefore follow HashMap order, not the order
					// putParam was called.
					int c = 0;
					ContentValues contentValues = new ContentValues();
					contentValues.put("TIME", action.getTime());
					contentValues.put("APP_VER", action.getAppVer());
					contentValues.put("ACT_TYP", action.getActType());
					Iterator<String> it = params.keySet().iterator();
					while (it.hasNext()) {
						String pid = it.next();
						contentValues.put(pidColumns[c], pid);
						contentValues.put(pvalColumns[c], params.get(pid)
								.toString());
						c++;
					}
					final long dbupdate = db.insert("CustomerActionLogs", null,
							contentValues);
					// insert returns -1 on failure; the loop stops there, but
					// setTransactionSuccessful still runs, so rows inserted before that point are
					// committed.
					if (dbupdate == -1) {
						Logger.error("CustumerActionDB", "db.insert NG");
						break;
					}
				}
				db.setTransactionSuccessful();
			} catch (Exception e) {
				Logger.error("CustumerActionDB", "insert ERROR:" + e.toString());
			} finally {
				// endTransaction commits only if setTransactionSuccessful was reached; an
				// exception thrown inside the loop rolls back the whole batch.
				db.endTransaction();
				db.close();
			}
		} catch (Exception e) {
			Logger.error("CustumerActionDB", "insert DB OPEN ERROR:"
					+ e.toString());
		}
	}

	/**
	 * 清除此表中的所有记录
	 */
	public final void clearAll() {
		try {
			final SQLiteDatabase db = getWritableDatabase();
			// A null where clause deletes every row.
			db.delete("CustomerActionLogs", null, null);
			db.close();
		} catch (Exception e) {
			Logger.error("CustumerActionDB", "clear DB OPEN ERROR:"
					+ e.toString());
		}
	}
}
