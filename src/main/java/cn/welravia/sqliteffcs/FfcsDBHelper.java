/*
 * Configures MyDBHelper with a fixed database file name, version 1 and the single entity class
 * DownloadInfo, so DAOs built on this helper share that database.
 */
package cn.welravia.sqliteffcs;

import android.content.Context;

import cn.welravia.sqlite.util.MyDBHelper;
import cn.welravia.sqliteffcs.model.DownloadInfo;

/**
 * 数据库助手
 * 
 */
public class FfcsDBHelper extends MyDBHelper {
	private static final String DBNAME = "ffcs_db_support_x.db";

	// 数据库版本
	private static final int DBVERSION = 1;

	private static final Class<?>[] clazz = { DownloadInfo.class };

	public FfcsDBHelper(Context context) {
		super(context, DBNAME, null, DBVERSION, clazz);
	}

}
