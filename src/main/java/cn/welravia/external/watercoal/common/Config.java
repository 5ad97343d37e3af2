/*
 * Provides a static init hook taking a Context; its body is empty.
 */
package cn.welravia.external.watercoal.common;

import android.content.Context;

public class Config {

	public static void init(final Context mContext) {
	}

}
