/*
 * Opens the local SQLite database and creates its one table, sigtable. The table holds a target
 * phone number, signature text, image and audio references, and nine spare text columns. onCreate
 * runs the create statement when the database file is first made; onUpgrade is empty, so raising
 * DB_VERSION leaves the existing table as it is. The insert, update, select and delete helpers
 * take the SQLiteDatabase from the caller and turn the row id or row count into a boolean, leaving
 * opening and closing to callers such as DBService.
 */
package com.yl.android.sdk.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelper extends SQLiteOpenHelper {

	/**
	 * Passed to SQLiteOpenHelper as the database file name.
	 */
	public static final String DB_NAME = "aichengshi";
	
	/**
	 * 数据库版本号
	 */
	public static final int DB_VERSION = 1;
	
	/**
	 * The create statement spells the table name out literally, so this constant must stay equal
	 * to "sigtable" or the queries will target a table that was never created.
	 */
	public static final String SIGNTABLE = "sigtable"; //记录
	public static final String PHONENUMS = "phonenum";
	public static final String SIGNTEXT = "signtext";
	public static final String IMGSIGNURL = "imgsignurl";
	public static final String IMGSIGNSD = "imgsignsd";
	
	/**
	 * Spare text columns created with the table; DBService here reads and writes only the first
	 * four columns.
	 */
	public static final String YULIU1 = "yuliu1";
	public static final String YULIU2 = "yuliu2";
	public static final String YULIU3 = "yuliu3";
	public static final String YULIU4 = "yuliu4";
	public static final String YULIU5 = "yuliu5";
	public static final String YULIU6 = "yuliu6";
	public static final String YULIU7 = "yuliu7";
	public static final String YULIU8 = "yuliu8";
	public static final String YULIU9 = "yuliu9";
	
	/**
	 * "if not exists" makes running the statement a second time harmless; _id is the autoincrement
	 * row key.
	 */
	public static final String TABLE_SIGN_ALL = "create table if not exists sigtable(_id integer primary key autoincrement,"+
										 			PHONENUMS + " text,"+//目标手机号码
										 			SIGNTEXT + " text,"+//用户签名
										 			IMGSIGNURL + " text,"+//用户附加图片
										 			IMGSIGNSD + " text,"+//用户附加语音
										 			
										 			YULIU1 + " text,"+
										 			YULIU2 + " text,"+
										 			YULIU3 + " text,"+
										 			YULIU4 + " text,"+
										 			YULIU5 + " text,"+
										 			YULIU6 + " text,"+
										 			YULIU7 + " text,"+
										 			YULIU8 + " text,"+
										 			YULIU9 + " text);";
	
	public DBHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Called only when the database file does not exist yet.
		db.execSQL(TABLE_SIGN_ALL);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
	}

	/**
	 * 通用的数据库插入方法
	 * @param db
	 * @param tableName
	 * @param values
	 * @return
	 */
	public boolean insertDB(SQLiteDatabase db,String tableName,ContentValues values){
		boolean flag = false;
		// insert returns the new row id, or -1 on failure; autoincrement ids start at 1, so any
		// positive value means a row was added.
		long nums = db.insert(tableName, null, values);
		
		if(nums > 0){
			flag = true;
		}else{
			flag = false;
		}
		
		return flag;
	}
	
	/**
	 * 通用的数据库更新
	 * @param db
	 * @param tableName
	 * @param whereClause
	 * @param values
	 * @param whereArgs
	 * @return
	 */
	public boolean updateDB(SQLiteDatabase db,String tableName,String whereClause,ContentValues values,String[] whereArgs){
		boolean flag = false;
		// update returns how many rows matched; when no row has the given key this is 0 and the
		// method reports false.
		int nums = db.update(tableName, values, whereClause, whereArgs);
		if(nums > 0){
			flag = true;
		}else{
			flag = false;
		}
		return flag;
	}
	
	/**
	 * 通用数据库查询
	 * @param db
	 * @param tableName
	 * @param whereClause
	 * @param whereArgs
	 * @return
	 */
	public Cursor selectDB(SQLiteDatabase db,String tableName,String whereClause,String[] whereArgs) {
		// A null column list returns every column; the caller owns the cursor and must close it.
		return db.query(tableName, null, whereClause, whereArgs, null, null, null);
	}
	
	/**
	 * 通过条件删除数据库
	 * @param db
	 * @param tableName
	 * @param whereClause
	 * @param whereArgs
	 * @return
	 */
	public boolean deleteDB(SQLiteDatabase db,String tableName,String whereClause,String[] whereArgs){
		boolean flag = false;
		
		// With a null whereClause SQLite deletes every row, and the count of removed rows is what
		// decides the result.
		int nums = db.delete(tableName, whereClause, whereArgs);
		
		if(nums>0){
			flag = true;
		}else{
			flag = false;
		}
		return flag;
	}
}
