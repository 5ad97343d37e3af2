/*
 * Stand-in for the UnionPay UPPay plug-in (billing service): it starts no payment, so no result
 * comes back and the order stays unpaid.
 */
package com.welravia.paypassage.union;

import android.app.Activity;

public class UnionPay {

	public UnionPay(Activity activity, String orderInfo) {
	}
}
