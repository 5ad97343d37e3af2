/*
 * Reads and writes SignAll records in sigtable through DBHelper, keyed by the target phone number.
 * Each method gets a database from the helper, makes one call and closes the helper in finally, so
 * every call reopens the database. Exceptions are printed and swallowed. As a result,
 * findSignByTargetPhone returns null, insertSignAll does nothing visible, and updateSignAll
 * returns false.
 */
package com.yl.android.sdk.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.yl.android.sdk.entity.SignAll;
import com.yl.android.sdk.utils.StringUtil;

public class DBService {

	private Context context;
	private DBHelper dbHelper;

	public DBService(Context context) {
		this.context = context;
		// The field is always null here on a new instance, so every DBService creates its own
		// helper.
		if (dbHelper == null)
			dbHelper = new DBHelper(context);
	}

	/**
	 * 根据目标号码查询签名信息
	 * 
	 * @param tbUserPhone
	 * @return
	 */
	
	public SignAll findSignByTargetPhone(String tbUserPhone) {
		SignAll ibean = null;
		// A null or empty number skips the query and returns null.
		if (tbUserPhone != null && !"".equals(tbUserPhone)) {
			Cursor cs = null;
			try {
				SQLiteDatabase sdb = dbHelper.getReadableDatabase();// 得到一个可读的SQLiteDatabase对象
				cs = dbHelper.selectDB(sdb, DBHelper.SIGNTABLE," "+DBHelper.PHONENUMS+"=?", new String[] { tbUserPhone });
				// Only the first matching row is read; insertSignAll does not check for an
				// existing row, so one number can have several.
				if (cs != null && cs.moveToFirst()) {
					int index1 = cs.getColumnIndex(DBHelper.PHONENUMS);
					int index2 = cs.getColumnIndex(DBHelper.SIGNTEXT);
					int index3 = cs.getColumnIndex(DBHelper.IMGSIGNURL);
					int index4 = cs.getColumnIndex(DBHelper.IMGSIGNSD);
					
					ibean = new SignAll();
					ibean.setTbPhone(cs.getString(index1));
					ibean.setUsersigntext(cs.getString(index2));
					ibean.setUsersignimage(cs.getString(index3));
					ibean.setImgsignsd(cs.getString(index4));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}finally{
				if(cs != null) cs.close();
				// Closing the helper also closes the database it returned, so the cursor is closed
				// first.
				if(dbHelper != null) dbHelper.close();
			}
		}
		return ibean;
	}
	
	/**
	 * 插入用户签名
	 * @param ibean
	 */
	public void insertSignAll(SignAll ibean){
		if(ibean != null){
			try {
				ContentValues cv = new ContentValues();
				cv.put(DBHelper.PHONENUMS, ibean.getTbPhone());
				cv.put(DBHelper.SIGNTEXT, ibean.getUsersigntext());
				cv.put(DBHelper.IMGSIGNURL, ibean.getUsersignimage());
				// The audio column is only written when it has a value: an insert leaves it null,
				// and an update keeps the stored value.
				if(!StringUtil.isEmpty(ibean.getImgsignsd())){
					cv.put(DBHelper.IMGSIGNSD, ibean.getImgsignsd());
				}
				SQLiteDatabase sdb = dbHelper.getWritableDatabase();
				dbHelper.insertDB(sdb, DBHelper.SIGNTABLE, cv);
			} catch (Exception e) {
				e.printStackTrace();
			}finally{
				if (dbHelper != null)
					dbHelper.close();
			}
		}
	}
	
	/**
	 * 更新用户签名
	 * @param ibean
	 */
	public boolean updateSignAll(SignAll ibean){
		boolean flag = false;
		try {
			ContentValues cv = new ContentValues();
			cv.put(DBHelper.PHONENUMS, ibean.getTbPhone());
			cv.put(DBHelper.SIGNTEXT, ibean.getUsersigntext());
			cv.put(DBHelper.IMGSIGNURL, ibean.getUsersignimage());
			if(!StringUtil.isEmpty(ibean.getImgsignsd())){
				cv.put(DBHelper.IMGSIGNSD, ibean.getImgsignsd());
			}
			SQLiteDatabase sdb = dbHelper.getWritableDatabase();
			// Matches rows by phone number; false means no row had that number, or that ibean was
			// null and the resulting exception was caught.
			flag = dbHelper.updateDB(sdb, DBHelper.SIGNTABLE, " "+DBHelper.PHONENUMS + "=?", cv, new String[]{ibean.getTbPhone()});
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if (dbHelper != null)
				dbHelper.close();
		}
		return flag;
	}
}
