/*
 * Stand-in for the Alipay secure-pay plug-in (billing service): every payment answers unpaid
 * (resultStatus 6001) to the caller's handler. Only a test's own call to setAnswer changes that.
 */
package com.welravia.paypassage.alipay;

import android.app.Activity;
import android.os.Handler;

public class MobileSecurePayer {

	public static final String UNPAID = "resultStatus={6001};memo={支付未完成};result={}";

	private static String answer = UNPAID;

	/** For tests only: the answer the next payments get (null = unpaid). */
	public static void setAnswer(String result) {
		answer = result == null ? UNPAID : result;
	}

	public boolean pay(String info, Handler handler, int what, Activity activity) {
		handler.obtainMessage(what, answer).sendToTarget();
		return true;
	}
}
