/*
 * Process-wide lazy holder for the one DBHelper.
 */
package cn.welravia.wisdom.city.sqlite;

import android.content.Context;

/**
 * 整个进程共用一个 DBHelper
 */
public class DBManager {

	private static DBHelper sHelper;

	public static synchronized DBHelper getHelper(Context context) {
		if (sHelper == null) {
			// The application context is used so the helper never holds on to an activity;
			// synchronized so two threads cannot make two helpers.
			sHelper = new DBHelper(context.getApplicationContext());
		}
		return sHelper;
	}
}
