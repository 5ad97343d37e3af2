/*
 * Creates and rebuilds the tables of an ORMLite-backed SQLite database for one module. A subclass
 * passes the database name and version to the constructor and lists fully qualified model class
 * names in getDBTables. onCreate creates a table for each listed class. onUpgrade drops every
 * listed table and then calls onCreate, so any version change discards all stored rows.
 */
package cn.welravia.wisdom.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

/**
 * 模块数据库基类（ORMLite）：子类给出库名、版本和各表的模型类名，建库时建表，升级时重建。
 */
public abstract class BaseDBHelper extends OrmLiteSqliteOpenHelper {

	protected Context mContext;

	public BaseDBHelper(Context context, String databaseName, int databaseVersion) {
		super(context, databaseName, null, databaseVersion);
		mContext = context;
	}

	/**
	 * 各表的模型类全名
	 */
	public abstract String[] getDBTables();

	@Override
	public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
		try {
			// Each name is resolved at runtime with Class.forName. A misspelt or removed class
			// fails with ClassNotFoundException, which is wrapped in a RuntimeException below.
			for (String table : getDBTables()) {
				TableUtils.createTableIfNotExists(connectionSource, Class.forName(table));
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource,
			int oldVersion, int newVersion) {
		try {
			for (String table : getDBTables()) {
				// The true argument makes dropTable ignore errors, so a table that does not exist
				// yet does not stop the loop.
				TableUtils.dropTable(connectionSource, Class.forName(table), true);
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		// Recreating after the drop loop means an upgrade always ends with empty tables in the new
		// schema.
		onCreate(database, connectionSource);
	}
}
