/*
 * Stand-in for the Alipay payment SDK (com.alipay.sdk.app.PayTask): billing can't be had here, so
 * every payment answers unpaid (resultStatus 6001, cancelled) and no account is found.
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

	public PayTask(Activity activity) {
	}

	/** What every payment answers: unpaid; only a test's own call sets another answer. */
	public static String answer = "resultStatus={6001};memo={支付未完成};result={}";

	public String pay(String orderInfo, boolean showLoading) {
		return answer;
	}

	public boolean checkAccountIfExist() {
		return false;
	}

	/**
	 * A fixed string, where the SDK gives its version.
	 */
	public String getVersion() {
		return "stand-in";
	}
}
