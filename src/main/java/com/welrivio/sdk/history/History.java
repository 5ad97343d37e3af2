/*
 * Reads and writes two SQLite tables opened through HistorySQLiteOpenHelper: history, with one row
 * per order event and its counters, and read, with one row per book chapter read. The static
 * recorders each open their own History, write one row and close it. The instance methods need
 * open() first and close() afterwards. The statistics and fetch queries cover a one-day window
 * starting at beginTime. All times are epoch milliseconds.
 */
package com.welrivio.sdk.history;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.welrivio.sdk.util.ByteUtil;

import java.util.Calendar;
import java.util.Date;

/**
 * 操作历史记录SQLite数据库
 * 
 */
public class History {

    /**
     * These column and table names are also used by HistorySQLiteOpenHelper's CREATE statements.
     * Changing one changes the schema and needs a version bump, which drops the stored data.
     */
    public static final String KEY_ROWID = "_id";

    public static final String KEY_BID = "bid";

    public static final String KEY_NAME = "name";

    public static final String KEY_VERSION = "version";

    public static final String KEY_USERNAME = "username";

    public static final String KEY_PASSWORD = "password";

    public static final String KEY_NET_TYPE = "net_type";

    public static final String KEY_ORDER_COUNT = "order_count";

    public static final String KEY_DOWNLOAD_BATCH_ORDER = "download_batch_order";

    public static final String KEY_MONTHLY_ORDER = "monthly_order";

    public static final String KEY_MONTHLY_CANCEL = "monthly_cancel";

    public static final String KEY_TIME = "time";

    public static final String DATABASE_TABLE_HISTORY = "history";

    public static final String KEY_BOOK_NAME = "book_name";

    public static final String KEY_CID = "cid";

    public static final String KEY_CHAPTER_NAME = "chapter_name";

    public static final String KEY_UPLOADED = "uploaded";

    public static final String DATABASE_TABLE_READ = "read";

    private Context context;

    /**
     * dbHelper and db stay null until open(), so close() and the query methods need open() to have
     * been called.
     */
    private HistorySQLiteOpenHelper dbHelper;

    private SQLiteDatabase db;

    public History(Context ctx) {
        this.context = ctx;
    }

    /**
     * Counts the read rows for bid whose time falls in the current calendar month, from the 1st at
     * 00:00 local time up to the 1st of the next month. In December, add(MONTH, 1) rolls into
     * January of the next year. A null bid returns 0 without opening the database.
     */
    public static int fetchReadCountThisMonth(Context ctx, String bid) {
        int count = 0;
        if (bid != null) {
            History history = new History(ctx);
            history.open();

            String columns[] = new String[] {
                "count(*) as countRead"
            };
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);

            long beginTime = calendar.getTimeInMillis();
            calendar.add(Calendar.MONTH, 1);
            long endTime = calendar.getTimeInMillis();

            Cursor records = history.db.query(DATABASE_TABLE_READ, columns, KEY_BID + "=? and " + KEY_TIME
                            + ">=? and " + KEY_TIME + "<?",
                    new String[] {
                            bid, String.valueOf(beginTime), String.valueOf(endTime)
                    },
                    null, null, null);

            // count(*) without grouping always yields exactly one row.
            if (records.moveToNext())
                count = records.getInt(records.getColumnIndex("countRead"));

            records.close();

            history.close();
        }

        return count;
    }

    /**
     * Builds one history row. A null bid or name is stored as an empty string because every column
     * is not null. The username comes from the shared preferences, falling back to
     * ByteUtil.getPhoneNumber when it is missing or empty. The row is stamped with the current
     * time in milliseconds.
     */
    private static void record(Context ctx, String bid, String name, int order_count,
                       int download_batch_order, int monthly_order, int monthly_cancel) {
        ContentValues values = new ContentValues();

        values.put(KEY_BID, bid != null ? bid : "");
        values.put(KEY_NAME, name != null ? name : "");
        values.put(KEY_VERSION, ByteUtil.getClientVersion(ctx));

        final String SP_NAME = "iqiyoo_demo";
        SharedPreferences sp = ctx.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);

        String username = sp.getString("LOGIN_PHONE_NUMBER", null);
        if (username == null || username.length() == 0) {
            username = ByteUtil.getPhoneNumber(ctx);
        }
        String password = sp.getString("LOGIN_PHONE_PASSWORD_BK", null);
        values.put(KEY_USERNAME, username != null ? username : "");
        values.put(KEY_PASSWORD, password != null ? password : "");

        values.put(KEY_NET_TYPE, ByteUtil.getAPNType(ctx));

        values.put(KEY_ORDER_COUNT, order_count);
        values.put(KEY_DOWNLOAD_BATCH_ORDER, download_batch_order);
        values.put(KEY_MONTHLY_ORDER, monthly_order);
        values.put(KEY_MONTHLY_CANCEL, monthly_cancel);

        values.put(KEY_TIME, new Date().getTime());

        History history = new History(ctx);
        history.open();
        history.db.insert(DATABASE_TABLE_HISTORY, null, values);
        history.close();
    }

    // 记录批量下载，order_count同时计入订购数和批量下载数
    public static void recordDownloadBatch(Context ctx, String bid, String name, int order_count) {
        // For example, a batch of 5 stores order_count 5 and download_batch_order 5, so the batch
        // also shows up in the plain order sums.
        record(ctx, bid, name, order_count, order_count, 0, 0);
    }

    // 记录包月取消
    public static void recordMonthlyCancel(Context ctx, String name) {
        // Monthly events carry no bid, so they are stored with an empty bid and a single counter
        // set to 1.
        record(ctx, null, name, 0, 0, 0, 1);
    }

    // 记录包月订购
    public static void recordMonthlyOrder(Context ctx, String name) {
        record(ctx, null, name, 0, 0, 1, 0);
    }

    // 记录订购的章节数
    public static void recordOrder(Context ctx, String bid, String name, int order_count) {
        record(ctx, bid, name, order_count, 0, 0, 0);
    }

    // 同一本书的同一章节不会重复记录
    public static void recordRead(Context ctx, String bid, String book_name, String cid, String chapter_name) {
        // Looks up a row with the same bid and cid before inserting, so a chapter is stored only
        // once, with null and empty ids treated alike. New rows start with uploaded 0 so that
        // statisticsRead picks them up.
        History history = new History(ctx);
        history.open();

        String columns[] = new String[] {
            KEY_ROWID
        };
        Cursor records = history.db.query(DATABASE_TABLE_READ, columns, KEY_BID + "=? and " + KEY_CID + "=?",
                new String[] {
                        bid != null ? bid : "", cid != null ? cid : ""
                },
                null, null, null);

        if (records.getCount() > 0) {
            records.close();
            history.close();
            return;
        }

        records.close();

        ContentValues values = new ContentValues();
        values.put(KEY_BID, bid != null ? bid : "");
        values.put(KEY_BOOK_NAME, book_name != null ? book_name : "");
        values.put(KEY_CID, cid != null ? cid : "");
        values.put(KEY_CHAPTER_NAME, chapter_name != null ? chapter_name : "");

        values.put(KEY_TIME, new Date().getTime());
        values.put(KEY_UPLOADED, 0);

        history.db.insert(DATABASE_TABLE_READ, null, values);

        history.close();
    }

    public void close() {
        db.close();
        dbHelper.close();
    }

    /**
     * earliest_time is put into the SQL as a number. The method returns true only if at least one
     * row was removed.
     */
    public boolean delete(long earliest_time) {
        return db.delete(DATABASE_TABLE_HISTORY, KEY_TIME + "<" + earliest_time, null) > 0;
    }

    /**
     * Rows older than earliest_time minus 31 days (31L*86400*1000 = 2,678,400,000 ms, which would
     * overflow an int without the L) are deleted. Newer rows before earliest_time are only marked
     * uploaded, so statisticsRead skips them while recordRead and fetchReadCountThisMonth still
     * see them.
     */
    public boolean deleteRead(long earliest_time) {
        db.delete(DATABASE_TABLE_READ, KEY_TIME + "<" + (earliest_time - 31L * 86400 * 1000), null);

        ContentValues values = new ContentValues();
        values.put(KEY_UPLOADED, 1);
        db.update(DATABASE_TABLE_READ, values, KEY_TIME + "<" + earliest_time, null);

        return true;
    }

    /**
     * Covers the window [beginTime, beginTime + 86,400,000). Rows with identical identity columns
     * are merged and their four counters summed. The caller must close the returned cursor.
     */
    public Cursor fetchAll(long beginTime) {
        String columns[] = new String[] {
                KEY_BID, KEY_NAME, KEY_VERSION, KEY_USERNAME, KEY_PASSWORD, KEY_NET_TYPE,
                "sum(" + KEY_ORDER_COUNT + ") as sumOrder",
                "sum(" + KEY_DOWNLOAD_BATCH_ORDER + ") as sumDownloadBatchOrder",
                "sum(" + KEY_MONTHLY_ORDER + ") as sumMonthlyOrder",
                "sum(" + KEY_MONTHLY_CANCEL + ") as sumMonthlyCancel"
        };

        return db.query(DATABASE_TABLE_HISTORY, columns, KEY_TIME + ">=? and " + KEY_TIME + "<?",
                new String[] {
                        String.valueOf(beginTime), String.valueOf(beginTime + 86400000)
                },
                KEY_BID + "," + KEY_NAME + "," + KEY_VERSION + "," + KEY_USERNAME + "," + KEY_PASSWORD + ","
                        + KEY_NET_TYPE, null, null);
    }

    /**
     * Creates a new helper on each call and returns this so calls can be chained.
     */
    public History open() {
        dbHelper = new HistorySQLiteOpenHelper(context);

        db = dbHelper.getWritableDatabase();

        return this;
    }

    /**
     * Grouped by bid only, so per SQLite the name column comes from an arbitrary row of each
     * group.
     */
    public Cursor statisticsOrder(long beginTime) {
        String columns[] = new String[] {
                KEY_BID, KEY_NAME, "sum(" + KEY_ORDER_COUNT + ") as sumOrder"
        };

        return db.query(DATABASE_TABLE_HISTORY, columns, KEY_TIME + ">=? and " + KEY_TIME + "<?",
                new String[] {
                        String.valueOf(beginTime), String.valueOf(beginTime + 86400000)
                },
                KEY_BID, null, null);
    }

    /**
     * Counts per bid the chapters read in the day window that are not yet marked uploaded by
     * deleteRead.
     */
    public Cursor statisticsRead(long beginTime) {
        String columns[] = new String[] {
                KEY_BID, KEY_BOOK_NAME, "count(*) as countRead"
        };

        return db.query(DATABASE_TABLE_READ, columns, KEY_TIME + ">=? and " + KEY_TIME + "<? and "
                + KEY_UPLOADED + "=0", new String[] {
                String.valueOf(beginTime), String.valueOf(beginTime + 86400000)
        }, KEY_BID, null, null);
    }

}
