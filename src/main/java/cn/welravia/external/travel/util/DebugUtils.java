/*
 * Every message is logged with a "travel: " prefix; debug builds also show it briefly on screen.
 */
package cn.welravia.external.travel.util;

import android.content.Context;
import android.widget.Toast;

import cn.welravia.wisdom.city.BuildConfig;
import cn.welravia.wisdom.tools.Log;

/**
 * 景点导游的调试输出：写日志；调试版本另以Toast显示。
 */
public class DebugUtils {

	public static void eLog(String msg) {
		Log.e("travel: " + msg);
	}

	public static void eLogAndShowToast(Context context, String msg) {
		eLog(msg);
		if (BuildConfig.DEBUG) {
			// Toast needs a thread with a Looper, so call this from the UI thread.
			Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
		}
	}
}
