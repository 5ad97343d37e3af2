/*
 * Opens a city menu item according to its menu type. launchAPP is the entry point: it calls
 * startApp with the login check on and turns any ApkRunException into a log line and a toast.
 * startApp first sends users who are not logged in to the login page when the menu needs it. It
 * then dispatches to the browser page, to an activity of this app, or to an installed external
 * app, and falls back to the item's download address. The singleton holds no state.
 */
package cn.welravia.wisdom.city.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import cn.welravia.config.MenuType;
import cn.welravia.wisdom.city.BrowserActivity;
import cn.welravia.wisdom.city.datamgr.MenuMgr;
import cn.welravia.wisdom.city.download.ApkRunException;
import cn.welravia.wisdom.city.personcenter.datamgr.AccountMgr;
import cn.welravia.wisdom.city.sqlite.model.MenuItem;
import cn.welravia.wisdom.tools.Log;
import cn.welravia.wisdom.tools.StringUtil;

/**
 * 菜单路由：wap菜单用浏览器打开；native_app打开菜单指定的本应用页面并带上城市编码和标题；
 * external_app启动已安装的应用，未安装时打开下载地址；需要登录的菜单未登录时先去登录。
 */
public class AppMgrUtils {

	/** 登录页 */
	private static final String LOGIN_ACTIVITY = "cn.welravia.wisdom.city.personcenter.LoginActivity";

	/**
	 * Created eagerly; the class has no fields, so sharing one instance carries no state between
	 * callers.
	 */
	private static AppMgrUtils mInstance = new AppMgrUtils();

	private AppMgrUtils() {
	}

	public static AppMgrUtils getInstance() {
		return mInstance;
	}

	/**
	 * 打开菜单
	 *
	 * @param returnTitleResId 目标页返回按钮上的文字
	 */
	public static void launchAPP(Activity activity, MenuItem item, int returnTitleResId) {
		// The resource id is resolved to text here, so both overloads pass the same String on.
		launchAPP(activity, item, activity.getString(returnTitleResId));
	}

	/**
	 * 打开菜单；打不开时提示
	 *
	 * @param returnTitle 目标页返回按钮上的文字
	 */
	public static void launchAPP(Activity activity, MenuItem item, String returnTitle) {
		try {
			// The login check is always on from this entry point.
			getInstance().startApp(activity, item, returnTitle, true);
		} catch (ApkRunException e) {
			// Only ApkRunException is caught; its message is both logged and shown to the user in
			// the toast.
			Log.e(e.getMessage());
			Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 打开菜单
	 *
	 * @param checkLogin 是否对需要登录的菜单先检查登录
	 * @throws ApkRunException 菜单无法打开
	 */
	public void startApp(Activity activity, MenuItem item, String returnTitle, boolean checkLogin)
			throws ApkRunException {
		if (item == null) {
			throw new ApkRunException("菜单为空");
		}
		// When login is required, this call only starts the login page and returns; it does not
		// open the menu afterwards. The return title is passed along for that page.
		if (checkLogin && item.isMustLogin() && !AccountMgr.getInstance().isLogin(activity)) {
			Intent login = new Intent();
			login.setClassName(activity, LOGIN_ACTIVITY);
			login.putExtra("k_return_title", returnTitle);
			activity.startActivity(login);
			return;
		}
		String menuType = item.getMenuType();
		if (MenuType.WAP.equals(menuType)) {
			startWap(activity, item, returnTitle);
		} else if (MenuType.NATIVE_APP.equals(menuType)) {
			startNative(activity, item, returnTitle);
		} else if (MenuType.EXTERNAL_APP.equals(menuType)) {
			startExternal(activity, item);
		} else if (!MenuType.NAVI_MENU.equals(menuType)) {
			throw new ApkRunException("不支持的菜单类型：" + menuType);
		}
	}

	private void startWap(Activity activity, MenuItem item, String returnTitle)
			throws ApkRunException {
		// A null or empty URL is rejected before any intent is built.
		if (StringUtil.isEmpty(item.getUrl())) {
			throw new ApkRunException("菜单没有地址");
		}
		Intent intent = new Intent(activity, BrowserActivity.class);
		intent.putExtra("url", item.getUrl());
		intent.putExtra("title", item.getMenuName());
		intent.putExtra("k_return_title", returnTitle);
		activity.startActivity(intent);
	}

	/**
	 * 本应用的页面：类名为main，带上地区编码、城市编码、城市名、菜单名、菜单的地址和登录的手机号
	 */
	private void startNative(Activity activity, MenuItem item, String returnTitle)
			throws ApkRunException {
		String main = item.getMain();
		if (StringUtil.isEmpty(main)) {
			throw new ApkRunException("菜单没有页面");
		}
		String pkg = item.getPackage_();
		// The menu goes to startExternal only when it names a package, that package is not this
		// app's, and main cannot be loaded here. For example, a menu with another app's package
		// whose main class exists in this app still opens in-process.
		if (!StringUtil.isEmpty(pkg) && !pkg.equals(activity.getPackageName()) && !isAppClass(main)) {
			// 不是本应用的页面，按外部应用启动
			startExternal(activity, item);
			return;
		}
		// The city code and name are read from MenuMgr at launch time, not from the menu item.
		String cityCode = MenuMgr.getInstance().getCityCode(activity);
		Intent intent = new Intent();
		intent.setClassName(activity, main);
		// The area code is the city code with "00" appended; for example, 3201 becomes 320100.
		intent.putExtra("AREA_CODE", cityCode + "00");
		intent.putExtra("k_icity_citycode", cityCode);
		intent.putExtra("title", item.getMenuName());
		intent.putExtra("k_icity_menuname", item.getMenuName());
		intent.putExtra("k_return_title", returnTitle);
		// 菜单的地址和应用地址（如新闻类型）、所选城市的名称
		intent.putExtra("k_url", item.getUrl());
		intent.putExtra("k_android_url", item.getAppUrl());
		String cityName = MenuMgr.getInstance().getCityName(activity);
		intent.putExtra("CITY_NAME", cityName);
		intent.putExtra("k_area_name", cityName);
		// The phone extra is left out, rather than sent as null, whenever AccountMgr returns no
		// mobile.
		String mobile = AccountMgr.getInstance().getMobile(activity);
		if (mobile != null) {
			intent.putExtra("k_icity_phonenumber", mobile);
		}
		activity.startActivity(intent);
	}

	private static boolean isAppClass(String className) {
		try {
			// Class.forName also initializes the class, so its static initializers run during this
			// check.
			Class.forName(className);
			return true;
		} catch (ClassNotFoundException e) {
			return false;
		}
	}

	/**
	 * 外部应用：已安装则启动，否则打开下载地址
	 */
	private void startExternal(Activity activity, MenuItem item) throws ApkRunException {
		String pkg = item.getPackage_();
		Intent intent = null;
		if (!StringUtil.isEmpty(pkg)) {
			// Null when the package is not installed or has no launch activity.
			intent = activity.getPackageManager().getLaunchIntentForPackage(pkg);
			if (intent != null && !StringUtil.isEmpty(item.getMain())) {
				// When the menu gives a main class, it replaces the package's default launch
				// activity.
				intent.setClassName(pkg, item.getMain());
			}
		}
		// With no launchable package, the item's app URL is opened as a VIEW intent; with neither,
		// the call throws naming the menu.
		if (intent == null) {
			if (StringUtil.isEmpty(item.getAppUrl())) {
				throw new ApkRunException("应用未安装：" + item.getMenuName());
			}
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse(item.getAppUrl()));
		}
		activity.startActivity(intent);
	}
}
