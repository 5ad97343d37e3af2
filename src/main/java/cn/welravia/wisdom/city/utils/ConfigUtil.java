/*
 * Reads one value from the application meta-data in the manifest and always returns a string,
 * never null.
 */
package cn.welravia.wisdom.city.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * 读取 manifest 的 application meta-data
 */
public class ConfigUtil {

	/** 渠道名（meta-data key 的值），没有时为空串 */
	public static String readChannelName(Context context, String key) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			// A missing meta-data bundle and a missing key both end in "".
			Object value = info.metaData == null ? null : info.metaData.get(key);
			// String.valueOf turns numeric or boolean meta-data into text.
			return value == null ? "" : String.valueOf(value);
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}
}
