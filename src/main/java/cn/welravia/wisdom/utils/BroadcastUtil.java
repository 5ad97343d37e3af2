/*
 * Keeps one app-wide set of broadcast receivers in static fields, so they can be registered on an
 * Activity and later unregistered from it. register creates a fresh instance of each receiver,
 * stores it in its field and registers it against an action filter. unregister reads the same
 * fields back and hands each one to unregisterReceiver. Because the fields are static and shared,
 * one register call must come before each unregister call, and both calls must use the same
 * Activity.
 */
package cn.welravia.wisdom.utils;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;

import cn.welravia.tools.Log;
import cn.welravia.wisdom.receiver.CityChangeReceiver;
import cn.welravia.wisdom.receiver.LocationReceiver;
import cn.welravia.wisdom.receiver.NotificationReceiver;
import cn.welravia.wisdom.receiver.PublicityBroadcastReceiver;
import cn.welravia.wisdom.receiver.RouterReceiver;

public class BroadcastUtil {


	// 全局receiver
	private static LocationReceiver mLocReceiver;

	private static CityChangeReceiver mCityChangeReceiver;

	private static RouterReceiver mRouterReceiver;

	private static PublicityBroadcastReceiver mPublicityReceiver;// 对内广播

	/**
	 * Set by registerOutNotificationReceiver to the receiver class from this app's receiver
	 * package.
	 */
	private static NotificationReceiver mInNotificationReceiver;// 对内

	/**
	 * Set by registerInNotificationReceiver to the receiver class from the notify package.
	 */
	private static cn.welravia.notify.NotificationReceiver mOutNotificationReceiver;// 对外

	/**
	 * The location and router receivers are created after the city-change receiver, and the two
	 * notification receivers come last.
	 */
	public static void register(Activity mActivity) {
		registerCityChangeReceiver(mActivity);
		registerLocReceiver(mActivity);// 注册LocReceiver
		registerRouterReceiver(mActivity);// 注册RouterReceiver
		
		registerPublicityReceiver(mActivity);// 注册PublicityReceiver
		registerOutNotificationReceiver(mActivity);// 注册OutNotificationReceiver
		registerInNotificationReceiver(mActivity);// 注册InNotificationReceiver
	}

	/**
	 * The fields are not cleared afterwards, so calling this a second time with no register call
	 * between passes the same receivers to the Activity again.
	 */
	public static void unregister(Activity mActivity) {
		unregisterReceiver(mLocReceiver, mActivity);// 注销LocReceiver
		unregisterReceiver(mCityChangeReceiver, mActivity);// 注销CityChangeReceiver
		unregisterReceiver(mRouterReceiver, mActivity);// 注销RouterReceiver
		unregisterReceiver(mPublicityReceiver, mActivity);// 注销PublicityReceiver
		unregisterReceiver(mOutNotificationReceiver, mActivity);// 注销OutNotificationReceiver
		unregisterReceiver(mInNotificationReceiver, mActivity);// 注销InNotificationReceiver
	}

	/**
	 * 注销receiver
	 * 
	 * @param receiver
	 * @param mActivity
	 */
	public static void unregisterReceiver(BroadcastReceiver receiver,
			Activity mActivity) {
		// A null field means that receiver was never registered, so unregister can safely run
		// before register without failing.
		if (receiver != null) {
			mActivity.unregisterReceiver(receiver);
			Log.d("unregister receiver successfully!...");
		}
	}

	/**
	 * 注册城市切换receiver
	 * 
	 * @param mActivity
	 */
	private static void registerCityChangeReceiver(Activity mActivity){
		Log.d("begin register citychange receiver...");
		// The receiver gets the Activity it is registered on.
		mCityChangeReceiver = new CityChangeReceiver(mActivity);
		IntentFilter filter = new IntentFilter(
				"cn.welravia.wisdom.receiver.CityChangeReceiver");// 城市切换
		mActivity.registerReceiver(mCityChangeReceiver, filter);
	}

	/**
	 * 注册对内消息receiver
	 * 
	 * @param mActivity
	 */
	private static void registerOutNotificationReceiver(Activity mActivity) {
		Log.d("register out notification receiver...");
		mInNotificationReceiver = new NotificationReceiver();
		// This filter lists no action, unlike the filters in the other register methods.
		IntentFilter filter = new IntentFilter();
		mActivity.registerReceiver(mInNotificationReceiver, filter);
	}

	/**
	 * 注册对外消息receiver
	 * 
	 * @param mActivity
	 */
	private static void registerInNotificationReceiver(Activity mActivity) {
		Log.d("register inside notification receiver...");
		mOutNotificationReceiver = new cn.welravia.notify.NotificationReceiver();
		// This receiver listens for the notify package's receiver action.
		IntentFilter filter = new IntentFilter(
				"cn.welravia.notify.NotificationReceiver");
		mActivity.registerReceiver(mOutNotificationReceiver, filter);
	}

	/**
	 * 注册对内广播receiver
	 * 
	 * @param mActivity
	 */
	private static void registerPublicityReceiver(Activity mActivity) {
		Log.d("register publicity receiver...");
		mPublicityReceiver = new PublicityBroadcastReceiver();
		IntentFilter filter = new IntentFilter(
				"cn.welravia.wisdom.bo.publicitybo");
		mActivity.registerReceiver(mPublicityReceiver, filter);
	}

	/**
	 * 注册定位receiver
	 * 
	 * @param mActivity
	 */
	private static void registerLocReceiver(Activity mActivity) {
		Log.d("register location receiver...");
		mLocReceiver = new LocationReceiver(mActivity);
		// Location broadcasts arrive under the action string named after the location manager
		// class.
		IntentFilter filter = new IntentFilter("cn.welravia.location.LocationManager");
		mActivity.registerReceiver(mLocReceiver, filter);
	}
	
	/**
	 * 注册RouterReceiver
	 * 
	 * @param mActivity
	 */
	private static void registerRouterReceiver(Activity mActivity) {
		Log.d("begin register Router receiver...");
		mRouterReceiver = new RouterReceiver();
		// This receiver listens for the k_router_action_type action.
		IntentFilter filter = new IntentFilter(
				"k_router_action_type");
		mActivity.registerReceiver(mRouterReceiver, filter);
	}
}
