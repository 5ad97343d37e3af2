/*
 * Configures the shared helper for the database file wisdomcity.db at version 1, passing no cursor
 * factory and registering NewsInfo as its only entity class.
 */
package cn.welravia.external.news.sqlite.util;

import android.content.Context;

import cn.welravia.external.news.sqlite.model.NewsInfo;
import cn.welravia.sqlite.util.MyDBHelper;

public class DBHelper extends MyDBHelper {
	private static final String DBNAME = "wisdomcity.db";// 数据库名称
	private static final int DBVERSION = 1;// 数据库版本号

	@SuppressWarnings("rawtypes")
	private static final Class[] clazz = { NewsInfo.class };// 数据库对应实体bean

	public DBHelper(Context context) {
		super(context, DBNAME, null, DBVERSION, clazz);
	}

}
