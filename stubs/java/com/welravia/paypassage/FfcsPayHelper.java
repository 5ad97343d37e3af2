/*
 * Stand-in for the pay plug-in helper (billing service): it reports every pay plug-in as present,
 * so the order flow runs on to the channel stand-ins, which answer unpaid. Installing does nothing.
 */
package com.welravia.paypassage;

import android.app.Activity;

public class FfcsPayHelper {

	public FfcsPayHelper(Activity activity) {
	}

	public boolean isPlugExist(String packageName) {
		return true;
	}

	public boolean installPlug(int payType, String payTypeName) {
		return false;
	}
}
