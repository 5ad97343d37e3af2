/*
 * Static list holding strong references to activities until they are removed; the same activity
 * may be added twice and is then removed one entry at a time.
 */
package cn.welravia.external.travel.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 景点导游中已打开的界面
 */
public class ActivityCollector {

	private static final List<Activity> activities = new ArrayList<Activity>();

	public static void addActitity(Activity activity) {
		activities.add(activity);
	}

	public static void removeActivity(Activity activity) {
		activities.remove(activity);
	}
}
