/*
 * Opens the Wi-Fi database, passing BaseDBHelper a name and version read from string resources,
 * and lists its tables from an array resource.
 */
package cn.welravia.wifi.sqlite;

import android.content.Context;

import cn.welravia.wifi.R;
import cn.welravia.wisdom.sqlite.BaseDBHelper;

/**
 * 数据库打开帮助类
 */
public class DBHelper extends BaseDBHelper {

	public DBHelper(Context context) {
		// The version resource must parse as an integer.
		super(context, context.getString(R.string.wifi_db_name),
				Integer.valueOf(context.getString(R.string.wifi_db_version)));
	}

	@Override
	public String[] getDBTables() {
		return mContext.getResources().getStringArray(R.array.wifi_db_tables);
	}

}
