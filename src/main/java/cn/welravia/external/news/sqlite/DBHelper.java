/*
 * Opens the news SQLite database using a name and integer version taken from string resources, and
 * lists its tables from an array resource for BaseDBHelper.
 */
package cn.welravia.external.news.sqlite;

import android.content.Context;

import cn.welravia.external.news.R;
import cn.welravia.wisdom.sqlite.BaseDBHelper;

/**
 * 主要完成DB的初始化以及DB的管理
 */
public class DBHelper extends BaseDBHelper {
	public DBHelper(Context context) {
		super(context, context.getString(R.string.news_db_name), Integer.valueOf(context
				.getString(R.string.news_db_version)));
	}

	@Override
	public String[] getDBTables() {
		return mContext.getResources().getStringArray(R.array.news_db_tables);
	}
}
