/*
 * Device helpers: a network check through the application context, and soft keyboard show and hide
 * through the given view's context.
 */
package cn.welravia.wisdom.city.simico.kit.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import cn.welravia.wisdom.city.simico.base.Application;

/**
 * 设备相关：网络是否可用，软键盘显示/隐藏
 */
public class TDevice {

	public static boolean hasInternet() {
		ConnectivityManager cm = (ConnectivityManager) Application.context()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing manager or no active network both count as offline.
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static void showSoftKeyboard(View view) {
		InputMethodManager imm = (InputMethodManager) view.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
	}

	public static void hideSoftKeyboard(View view) {
		InputMethodManager imm = (InputMethodManager) view.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Hides by the view's window token, so the view must be attached to a window for this to
		// work.
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}
}
