/*
 * A clickable text span that calls OrderActivity.logout when tapped.
 */
package com.welrivio.sdk.activity;

import android.text.style.ClickableSpan;
import android.view.View;

/** The "一键解绑" link of the order page: unbinds the phone number. */
class UnbindSpan extends ClickableSpan {
	private final OrderActivity activity;

	UnbindSpan(OrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View widget) {
		activity.logout();
	}
}
