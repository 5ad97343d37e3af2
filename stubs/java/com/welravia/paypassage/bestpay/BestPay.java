/*
 * Stand-in for the BestPay plug-in (billing service): it starts no payment, so no result comes back
 * and the order stays unpaid.
 */
package com.welravia.paypassage.bestpay;

import android.app.Activity;

public class BestPay {

	public BestPay(Activity activity, String orderInfo, String sign) {
	}
}
