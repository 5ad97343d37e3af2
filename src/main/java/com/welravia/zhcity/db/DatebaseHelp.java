/*
 * Manages a local SQLite file that holds favourite camera records, camera type rows, configuration
 * rows and per-camera icon blobs. Creating and upgrading the schema both drop the four tables and
 * create them again. The two-argument constructor can first copy a database bundled in the app
 * assets to a fixed path when no readable file exists there. Each query or write method opens the
 * database itself through the inherited getReadableDatabase or getWritableDatabase, so after
 * construction they can be called in any order. Favourites are matched on the PUID_AND_CHANNELNO
 * text by the insert, lookup and delete methods.
 */
package com.welravia.zhcity.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.welravia.zhcity.entity.GlobalEyeEntity;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 用于操作数据库的帮助类
 *
 */
public class DatebaseHelp extends SQLiteOpenHelper {

	/**
	 * DB_PATH followed by DB_NAME is the absolute file path used both by the existence check and
	 * as the target of the asset copy.
	 */
	private static String DB_PATH = "/data/data/com.welravia.surfingscene/databases/";
	private static String DB_NAME = "GLOBAL_EYE.db";
	private static String MY_FAV_GLOBAL_EYE_TABLE = "MY_FAV_GLOBAL_EYE";
	/**
	 * Kept so the asset manager can be reached when copying the bundled database.
	 */
	private final Context myContext;

	/**
	 * Constructor Takes and keeps a reference of the passed context in order to
	 * access to the application assets and resources.
	 *
	 * @param context
	 */
	public DatebaseHelp(Context context) {
		// Schema version 2: the helper runs onCreate for a new file and onUpgrade when an existing
		// file reports a lower version.
		super(context, DB_NAME, null, 2);
		this.myContext = context;
	}

	public DatebaseHelp(Context context, boolean isCreate) {
		this(context);
		if (isCreate) {
			// The copy runs inside the constructor, so it finishes before any later database call
			// made through this instance.
			copyDatabaseFile();
		}
	}

	/**
	 * Builds the four tables from scratch; dropping them first means the same steps also reset a
	 * file that already contains them.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {

		/*
		 * 创建前如果表已经存在，则删除
		 */
		db.execSQL("DROP TABLE IF EXISTS MY_FAV_GLOBAL_EYE;");
		db.execSQL("DROP TABLE IF EXISTS GLOBAL_EYE_TYPE;");
		db.execSQL("DROP TABLE IF EXISTS SYSTEM_CONFIG;");
		db.execSQL("DROP TABLE IF EXISTS ICON_IMG;");

		/*
		 * 注册常用的监控表结构 
		 */
		StringBuffer sb = new StringBuffer();

		// The column order here sets the indexes 0 to 11 that queryAllOrderByPuName reads by
		// position, so adding or reordering columns shifts those reads.
		sb.append("CREATE TABLE MY_FAV_GLOBAL_EYE(")//常用监控视频表
				.append("PUID_AND_CHANNELNO TEXT NOT NULL,")
				.append("PU_NAME TEXT,").append("IS_ONLINE INTEGER,")
				.append("PLAYBACKFLAG INTEGER,").append("PTZLAG INTEGER,")
				.append("USER_ID TEXT,").append("VAUPTZADD TEXT,")
				.append("VAUPTZPORT TEXT,").append("VAURTSPADD TEXT,")
				.append("VAURTSPPORT TEXT,").append("LONGITUDE TEXT,")
				.append("LATITUDE TEXT); ")
				.append("ALTER TABLE GEYE ADD CONSTRAINT PUID_AND_CHANNELNO PRIMARY KEY (PUID_AND_CHANNELNO);");
		db.execSQL(sb.toString());

		/*
		 * 注册摄像头分类的表 TYPE_ID：摄像头分类的ID，主健；TYPE_NAME：摄像头类型名称，字符串；
		 * PARENT_ID：摄像头的父ID；ICON：摄像头分类对应的图标，byte[]；
		 */
		db.execSQL("CREATE TABLE GLOBAL_EYE_TYPE (" + "TYPE_ID TEXT NOT NULL "
				+ "PRIMARY KEY," + "TYPE_NAME TEXT," + "PARENT_ID TEXT,"
				+ "ICON BLOB);");

		/*
		 * 注册系统配置表 ID：主健,PARME_NAME：参数名称，PARME_VALUE:参数值
		 */

		db.execSQL("CREATE TABLE SYSTEM_CONFIG (ID INTEGER NOT NULL "
				+ ",PARME_NAME TEXT,PARME_VALUE TEXT);"
				+ "ALTER TABLE SYSTEM_CONFIG ADD CONSTRAINT ID "
				+ "PRIMARY KEY (ID);");

		/*
		 * 注册摄像头图标的表 PUID:摄像头唯一标识；ICON：摄像头对应的图标，byte[]；
		 */
		db.execSQL("CREATE TABLE ICON_IMG (PUID TEXT NOT NULL,ICON BLOB);");

	}

	/**
	 * Runs the same drop and create steps as onCreate whatever oldVersion and newVersion are, so
	 * any version bump discards favourites, types, config rows and icons.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		/*
		 * 创建前如果表已经存在，则删除
		 */
		db.execSQL("DROP TABLE IF EXISTS MY_FAV_GLOBAL_EYE;");
		db.execSQL("DROP TABLE IF EXISTS GLOBAL_EYE_TYPE;");
		db.execSQL("DROP TABLE IF EXISTS SYSTEM_CONFIG;");
		db.execSQL("DROP TABLE IF EXISTS ICON_IMG;");

		/*
		 * 注册常用的监控表结构
		 */
		StringBuffer sb = new StringBuffer();

		sb.append("CREATE TABLE MY_FAV_GLOBAL_EYE(")
				.append("PUID_AND_CHANNELNO TEXT NOT NULL,")
				.append("PU_NAME TEXT,").append("IS_ONLINE INTEGER,")
				.append("PLAYBACKFLAG INTEGER,").append("PTZLAG INTEGER,")
				.append("USER_ID TEXT,").append("VAUPTZADD TEXT,")
				.append("VAUPTZPORT TEXT,").append("VAURTSPADD TEXT,")
				.append("VAURTSPPORT TEXT,").append("LONGITUDE TEXT,")
				.append("LATITUDE TEXT); ")
				.append("ALTER TABLE GEYE ADD CONSTRAINT PUID_AND_CHANNELNO PRIMARY KEY (PUID_AND_CHANNELNO);");
		db.execSQL(sb.toString());

		/*
		 * 注册摄像头分类的表 TYPE_ID：摄像头分类的ID，主健；TYPE_NAME：摄像头类型名称，字符串；
		 * PARENT_ID：摄像头的父ID；ICON：摄像头分类对应的图标，byte[]；
		 */
		db.execSQL("CREATE TABLE GLOBAL_EYE_TYPE (" + "TYPE_ID TEXT NOT NULL "
				+ "PRIMARY KEY," + "TYPE_NAME TEXT," + "PARENT_ID TEXT,"
				+ "ICON BLOB);");

		/*
		 * 注册系统配置表 ID：主健,PARME_NAME：参数名称，PARME_VALUE:参数值
		 */

		db.execSQL("CREATE TABLE SYSTEM_CONFIG (ID INTEGER NOT NULL "
				+ ",PARME_NAME TEXT,PARME_VALUE TEXT);"
				+ "ALTER TABLE SYSTEM_CONFIG ADD CONSTRAINT ID "
				+ "PRIMARY KEY (ID);");

		/*
		 * 注册摄像头图标的表 PUID:摄像头唯一标识；ICON：摄像头对应的图标，byte[]；
		 */
		db.execSQL("CREATE TABLE ICON_IMG (PUID TEXT NOT NULL,ICON BLOB);");

	}

	/**
	 * 将数据库文件复制到本地手机里
	 */
	public void copyDatabaseFile() {

		OutputStream myOutput = null;
		InputStream myInput = null;// 文件输入流

		// 判断数据库文件不存在，才进行复制
		if (!checkDataBaseExistence()) {
			// Opens the helper's own database, which runs onCreate for a new file, before the
			// asset copy starts; the finally block closes it again.
			SQLiteDatabase db = this.getReadableDatabase();
			try {
				myInput = myContext.getAssets().open(DB_NAME);
				String outFileName = DB_PATH + DB_NAME;
				myOutput = new FileOutputStream(outFileName);
				// Copies in 1024-byte chunks. read returns -1 at the end of the stream, which ends
				// the loop, and a zero-length read also stops it.
				byte[] buffer = new byte[1024];
				int length;
				while ((length = myInput.read(buffer)) > 0) {
					myOutput.write(buffer, 0, length);
				}

			} catch (FileNotFoundException e) {

			} catch (IOException e) {

			} finally {
				// All closes share one try block, so an exception from an earlier close skips the
				// closes after it.
				try {
					myOutput.flush();
					myOutput.close();
					myInput.close();
					if (null != db && db.isOpen()) {
						db.close();
					}
				} catch (Exception e) {
				}
			}
		}
	}

	/**
	 * 判断数据库文件是否存在，true:存在，false:不存在
	 * 
	 * @return
	 */
	private boolean checkDataBaseExistence() {
		SQLiteDatabase checkDB = null;

		try {
			String myPath = DB_PATH + DB_NAME;
			// A successful read-only open is the existence test; a missing or unreadable file
			// raises SQLiteException and leaves checkDB null.
			checkDB = SQLiteDatabase.openDatabase(myPath, null,
					SQLiteDatabase.OPEN_READONLY);

		} catch (SQLiteException e) {
			// database does't exist yet.
		}
		if (checkDB != null) {
			// Closed at once, because only whether the open succeeded matters.
			checkDB.close();
		}
		return checkDB != null ? true : false;
	}

	/**
	 * 测试方法
	 */
	public void insert() {
		// Writes one GLOBAL_EYE_TYPE row with TYPE_ID "1". TYPE_ID is the primary key, so a second
		// call breaks the constraint, and db.insert reports this by returning -1 instead of
		// throwing.
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put("TYPE_ID", "1");
		cv.put("TYPE_NAME", "\ufffd\ufffd\ufffd\ufffd");
		db.insert("GLOBAL_EYE_TYPE", null, cv);
	}

	/**
	 * 删除指定ID的摄像头类型
	 * 
	 * @param TYPE_ID
	 * @return
	 */
	public int deleteGlobalEyeTypeByTypeId(String TYPE_ID) {
		SQLiteDatabase db = this.getWritableDatabase();
		// Returns the number of rows removed, which is 0 when no type has that ID.
		return db.delete("GLOBAL_EYE_TYPE", "TYPE_ID=?", new String[] { TYPE_ID });
	}

	/**
	 * 删除全部全球眼摄像头类型
	 * 
	 * @return
	 */
	public int deleteAllGlobalEyeTypes() {
		SQLiteDatabase db = this.getWritableDatabase();
		// A null where clause deletes every row; the count of deleted rows is returned.
		return db.delete("GLOBAL_EYE_TYPE", null, null);
	}

	/**
	 * Maps each entity field to its MY_FAV_GLOBAL_EYE column and returns the new row ID, or -1
	 * when SQLite rejects the row.
	 */
	public long insertIntoMyFavGlobalEyeTable(GlobalEyeEntity eye) {

		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		
		values.put("PUID_AND_CHANNELNO", eye.getPuidandchannelno());
		values.put("PU_NAME", eye.getPuname());
		values.put("IS_ONLINE", eye.getIsonline());
		values.put("PLAYBACKFLAG", eye.getPlaybackflag());
		values.put("PTZLAG", eye.getPtzflag());
		values.put("USER_ID", eye.getUserid());
		values.put("VAUPTZADD", eye.getVauptzadd());
		values.put("VAUPTZPORT", eye.getVauptzport());
		values.put("VAURTSPADD", eye.getVaurtspadd());
		values.put("VAURTSPPORT", eye.getVaurtspport());
		// Coordinates are stored as text, so 113.5 becomes "113.5"; this matches the TEXT columns
		// and the parseDouble read-back in queryAllOrderByPuName.
		values.put("LONGITUDE",String.valueOf(eye.getLongitude()));
		values.put("LATITUDE",String.valueOf(eye.getLatitude()));

		return db.insert(MY_FAV_GLOBAL_EYE_TABLE, null, values);
	}

	public long insertIcon(String PUID, byte[] ICON) {

		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("PUID", PUID);
		values.put("ICON", ICON);

		// ICON_IMG gets no key constraint in onCreate, so repeated inserts for one PUID add
		// further rows.
		return db.insert("ICON_IMG", null, values);
	}

	public byte[] queryIcon(String PUID) {
		byte[] byte_icon = null;
		SQLiteDatabase dbr = this.getWritableDatabase();
		Cursor cursor = dbr.query("ICON_IMG", null, "PUID=?",
				new String[] { PUID }, null, null, null);
		// When several rows share the PUID only the first is read; when none match, null is
		// returned.
		if (cursor != null && cursor.getCount() >= 1) {
			if (cursor.moveToFirst()) {
				try {
					// getColumnIndex returns -1 when the column is absent; the exception that
					// follows is swallowed and null is returned.
					int iconIndex = cursor.getColumnIndex("ICON");
					byte_icon = cursor.getBlob(iconIndex);

				} catch (Exception e) {
				}
			}
		} else if (cursor != null) {
			cursor.close();

		}

		// Closes the cursor on the path that did not already close it above.
		if (null != cursor && !cursor.isClosed()) {
			cursor.close();
		}

		return byte_icon;
	}

	/**
	 * <p>检查数据库中是否已经存在PUID的数据</p>
	 * @param puid
	 * @return True：存在，false：不存在
	 */
	public boolean queryByPuId(String puid) {
		boolean isExist = false;
		SQLiteDatabase dbr = this.getReadableDatabase();
		Cursor cursor = dbr.query(MY_FAV_GLOBAL_EYE_TABLE, null,
				"PUID_AND_CHANNELNO=?", new String[] { puid }, null, null, null);
		
		// The record exists when at least one row matches; the cursor is closed on both branches.
		if (cursor != null && cursor.getCount() >= 1) {
			isExist = true;
			cursor.close();
		}else if (cursor != null){
			cursor.close();
		}
		
		return isExist;
	}

	/**
	 * 根据PUID删除数据库中的数据
	 * 
	 * @param puid
	 * @return true:删除数据成功，false:删除数据没有找到相应的数据记录
	 */
	public boolean deleteByPuId(String puid) {
		SQLiteDatabase db = this.getWritableDatabase();
		int count = db.delete(MY_FAV_GLOBAL_EYE_TABLE, "PUID_AND_CHANNELNO=?",
				new String[] { puid });

		// More than one deleted row also counts as success.
		return count >= 1 ? true : false;
	}

	/**
	 * 查询全部关注摄像头（按表中存储顺序，按列位置读取）
	 * 
	 * @return
	 */
	public List<GlobalEyeEntity> queryAllOrderByPuName() {
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.query(MY_FAV_GLOBAL_EYE_TABLE, null, null, null,
				null, null, null);
		List<GlobalEyeEntity> eyes = new ArrayList<GlobalEyeEntity>();
		// Passing null columns selects every column, so the fixed indexes depend on the CREATE
		// TABLE order in onCreate.
		while (cursor.moveToNext()) {
			GlobalEyeEntity eye = new GlobalEyeEntity();
			eye.setPuidandchannelno(cursor.getString(0));
			eye.setPuname(cursor.getString(1));
			eye.setIsonline(cursor.getInt(2));
			eye.setPlaybackflag(cursor.getInt(3));
			eye.setPtzflag(cursor.getInt(4));
			eye.setUserid(cursor.getString(5));
			eye.setVauptzadd(cursor.getString(6));
			eye.setVauptzport(cursor.getString(7));
			eye.setVaurtspadd(cursor.getString(8));
			eye.setVaurtspport(cursor.getString(9));
			// parseDouble throws NumberFormatException for non-numeric text and
			// NullPointerException for SQL NULL; either one ends the whole method before the list
			// is returned.
			eye.setLongitude(Double.parseDouble(cursor.getString(10)));
			eye.setLatitude(Double.parseDouble(cursor.getString(11)));
			eyes.add(eye);
		}

		if (null != cursor && !cursor.isClosed()) {
			cursor.close();
		}
		return eyes;
	}
	
	   /** 
     * 判断某张表是否存在 
     *  
     * @param tabName 表名 
     * @return 
     */  
    public boolean tabIsExist(String tabName){  
        boolean result = false;  
        if(tabName == null){  
            return false;  
        }  
        try {  
            SQLiteDatabase db = this.getReadableDatabase();  
            // count(*) always yields exactly one row, and table names in sqlite_master are unique,
            // so count is 0 or 1.
            String sql = "select count(*) as c from sqlite_master where type ='table' and name =? ";  
            // The name is trimmed first, so " ICON_IMG " matches ICON_IMG.
            Cursor cursor = db.rawQuery(sql, new String[] { tabName.trim() });  
            if(cursor.moveToNext()){  
                int count = cursor.getInt(0);  
                if(count>0){  
                    result = true;  
                }  
            }  
            cursor.close();  
              
        } catch (Exception e) {  
            // Any failure, including an error while opening the database, leaves result false.
            e.printStackTrace();  
        }  
        return result;  
    }

}
