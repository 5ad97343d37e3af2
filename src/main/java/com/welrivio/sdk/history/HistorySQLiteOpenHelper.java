/*
 * Creates and versions the database file that History uses, with two tables whose column names
 * come from History's constants. Every column is declared not null, which is why History
 * substitutes empty strings for null values. SQLite does not enforce the varchar lengths, so
 * longer values are still stored. Any version change drops both tables and recreates them empty.
 */
package com.welrivio.sdk.history;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.welrivio.sdk.util.Log;

public class HistorySQLiteOpenHelper extends SQLiteOpenHelper {

    /**
     * Raising this number makes onUpgrade run on existing installs, which deletes all recorded
     * history and reads.
     */
    private static final int DATABASE_VERSION = 5;

    private static final String DATABASE_NAME = "osmanthus.db";

    private static final String DATABASE_CREATE_HISTORY = "create table " + History.DATABASE_TABLE_HISTORY
            + "(" + History.KEY_ROWID + " integer primary key autoincrement, "
            + History.KEY_BID + " varchar(32) not null,"
            + History.KEY_NAME + " varchar(32) not null, "
            + History.KEY_VERSION + " varchar(32) not null, "
            + History.KEY_USERNAME + " varchar(32) not null, "
            + History.KEY_PASSWORD + " varchar(16) not null, "
            + History.KEY_NET_TYPE + " smallint not null, "
            + History.KEY_ORDER_COUNT + " smallint not null, "
            + History.KEY_DOWNLOAD_BATCH_ORDER + " smallint not null, "
            + History.KEY_MONTHLY_ORDER + " smallint not null, "
            + History.KEY_MONTHLY_CANCEL + " smallint not null, "
            + History.KEY_TIME + " integer not null);";

    /**
     * uploaded is 0 or 1 as written by recordRead and deleteRead, and time is in epoch
     * milliseconds.
     */
    private static final String DATABASE_CREATE_READ = "create table " + History.DATABASE_TABLE_READ
            + "(" + History.KEY_ROWID + " integer primary key autoincrement, "
            + History.KEY_BID + " varchar(32) not null,"
            + History.KEY_BOOK_NAME + " varchar(32) not null,"
            + History.KEY_CID + " varchar(32) not null,"
            + History.KEY_CHAPTER_NAME + " varchar(32) not null, "
            + History.KEY_TIME + " integer not null, "
            + History.KEY_UPLOADED + " smallint not null);";

    public HistorySQLiteOpenHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(DATABASE_CREATE_HISTORY);
        db.execSQL(DATABASE_CREATE_READ);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.w(HistorySQLiteOpenHelper.class.getName(), "onUpgrade() oldVersion " + oldVersion + " newVersion: "
                + newVersion);

        // Data is dropped regardless of oldVersion; there is no step-by-step migration.
        db.execSQL("DROP TABLE IF EXISTS " + History.DATABASE_TABLE_HISTORY);
        db.execSQL("DROP TABLE IF EXISTS " + History.DATABASE_TABLE_READ);
        onCreate(db);
    }

}
