/*
 * Reads string values from this app's own AndroidManifest meta-data by asking the PackageManager
 * for the package's ApplicationInfo with GET_META_DATA; one method takes any key, and the other
 * reads one fixed key the same way.
 */
package cn.welravia.wisdom.tools;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * 从AndroidManifest配置文件中，获取配置数据信息
 * 
 */
public class ManifestUtil {

	/**
	 * 配置在AndroidManifest.xml里的，对应key的配置值
	 * @param context
	 * @param Key
	 * @return
	 */
	public static String readMetaData(Context context, String Key) {
		String value = "";
		try {
			ApplicationInfo appInfo;
			appInfo = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			// Bundle.getString returns null when the key is absent, so callers can get null here,
			// while a NameNotFoundException leaves the empty string.
			value =  appInfo.metaData.getString(Key);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return value;
	}

	
	/**
	 * 获取UM的渠道配置名称
	 * @param context
	 * @return
	 */
	public static String readUMChannel(Context context){
		String channel = "";
		try {
			ApplicationInfo appInfo;
			appInfo = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			channel = appInfo.metaData.getString("UMENG_CHANNEL");
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return channel;
	}
}
