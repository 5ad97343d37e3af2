/*
 * makeShortToast makes a new toast on every call. showOnlyToast keeps one static toast and cancels
 * it before creating the next, so only the newest message stays on screen.
 */
package cn.welravia.external.trafficbroadcast.util;

import android.content.Context;
import android.widget.Toast;

/**
 * 提示信息：短提示，与只保留一个的提示(新提示替换正在显示的)。
 */
public class MessageUtils {

	private static Toast onlyToast;

	public static void makeShortToast(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	public static void showOnlyToast(Context context, String msg) {
		if (onlyToast != null) {
			onlyToast.cancel();
		}
		// Built from the application context, so the static field never keeps an activity
		// reachable.
		onlyToast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
		onlyToast.show();
	}
}
