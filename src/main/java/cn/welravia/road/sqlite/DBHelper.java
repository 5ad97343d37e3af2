/*
 * Opens the road database with its name, version and table list all read from app resources.
 */
package cn.welravia.road.sqlite;

import android.content.Context;

import cn.welravia.road.R;
import cn.welravia.wisdom.sqlite.BaseDBHelper;

public class DBHelper extends BaseDBHelper {

	public DBHelper(Context context) {
		// The version string is parsed with Integer.valueOf, so a non-numeric resource throws at
		// construction.
		super(context, context.getString(R.string.road_db_name),
				Integer.valueOf(context.getString(R.string.road_db_version)));
	}

	@Override
	public String[] getDBTables() {
		return mContext.getResources().getStringArray(R.array.road_db_tables);
	}
}
