/*
 * Groups small static UI and network helpers that keep no state. Network checks read the active
 * NetworkInfo from ConnectivityManager. View helpers show input errors, toasts and a fade-in. The
 * shortcut helpers broadcast launcher intents that add or remove a home-screen shortcut.
 */
package cn.welravia.tools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

/**
 * 常用界面与网络工具
 */
public class CommonUtils {

	/**
	 * removeShortcut sends the same name and launch intent that createShortcut did, which is why
	 * both build it through launchIntent.
	 */
	private static final String ACTION_INSTALL_SHORTCUT = "com.android.launcher.action.INSTALL_SHORTCUT";
	private static final String ACTION_UNINSTALL_SHORTCUT = "com.android.launcher.action.UNINSTALL_SHORTCUT";

	private static NetworkInfo activeNetwork(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing ConnectivityManager and the lack of an active network both come back as null,
		// which every caller treats as offline.
		return cm == null ? null : cm.getActiveNetworkInfo();
	}

	public static boolean isNetConnectionAvailable(Context context) {
		NetworkInfo info = activeNetwork(context);
		return info != null && info.isConnected();
	}

	public static boolean isWifi(Context context) {
		NetworkInfo info = activeNetwork(context);
		// Checks only the type of the active network, not whether it is connected.
		return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
	}

	/** 接入方式：wifi，或移动网络的接入点名，无网络时为"" */
	public static String getAccessType(Context context) {
		NetworkInfo info = activeNetwork(context);
		if (info == null) {
			return "";
		}
		if (info.getType() == ConnectivityManager.TYPE_WIFI) {
			return "wifi";
		}
		String extra = info.getExtraInfo();
		// For mobile networks the extra info holds the access point name, which is lower-cased
		// here. When it is absent, the type name (for example MOBILE) is returned as is.
		return extra == null ? info.getTypeName() : extra.toLowerCase();
	}

	/** 手机号：1开头的11位数字 */
	public static boolean isMobileNoValid(String mobile) {
		return StringUtil.isMobile(mobile);
	}

	public static int getSystemVersion() {
		return Build.VERSION.SDK_INT;
	}

	public static int convertDipToPx(Context context, double dip) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds to the nearest pixel: 3 dp at density 1.5 gives 4.5
		// + 0.5 = 5 px rather than 4.
		return (int) (dip * scale + 0.5f);
	}

	public static void hideKeyboard(Context context) {
		// Only an Activity has a current focus to take the window token from. Other contexts, and
		// an Activity with no focused view, do nothing.
		if (!(context instanceof Activity)) {
			return;
		}
		View focus = ((Activity) context).getCurrentFocus();
		if (focus != null) {
			InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
		}
	}

	/** 在输入框上显示错误，抖动并取得焦点 */
	public static void showErrorByEditText(EditText editText, String error, Animation shake) {
		editText.setError(error);
		// The shake animation is optional; the error text and focus are applied either way.
		if (shake != null) {
			editText.startAnimation(shake);
		}
		editText.requestFocus();
	}

	public static void showErrorByEditText(EditText editText, int error, Animation shake) {
		showErrorByEditText(editText, editText.getContext().getString(error), shake);
	}

	public static void showToast(Context context, String text, int duration) {
		Toast.makeText(context, text, duration).show();
	}

	public static void showToast(Context context, int resId, int duration) {
		Toast.makeText(context, resId, duration).show();
	}

	/** 图片显示时淡入 */
	public static void showImageChange(ImageView imageView) {
		// Starts from 20% opacity rather than zero and reaches full opacity in 300 ms.
		AlphaAnimation anim = new AlphaAnimation(0.2f, 1.0f);
		anim.setDuration(300);
		imageView.startAnimation(anim);
	}

	public static void createShortcut(Context context, int nameRes, int iconRes, Class<?> target) {
		Intent shortcut = new Intent(ACTION_INSTALL_SHORTCUT);
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, context.getString(nameRes));
		// Extra that asks the launcher not to add a second shortcut with the same name.
		shortcut.putExtra("duplicate", false);
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launchIntent(context, target));
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
				Intent.ShortcutIconResource.fromContext(context, iconRes));
		context.sendBroadcast(shortcut);
	}

	public static void removeShortcut(Context context, int nameRes, Class<?> target) {
		Intent shortcut = new Intent(ACTION_UNINSTALL_SHORTCUT);
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, context.getString(nameRes));
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launchIntent(context, target));
		context.sendBroadcast(shortcut);
	}

	private static Intent launchIntent(Context context, Class<?> target) {
		Intent intent = new Intent(context, target);
		// MAIN plus LAUNCHER makes the shortcut start the target the same way its launcher icon
		// would.
		intent.setAction(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		return intent;
	}
}
