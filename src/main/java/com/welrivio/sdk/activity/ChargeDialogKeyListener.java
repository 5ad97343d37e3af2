/*
 * Lets Back on the charge page's wait dialog stop the web view's current load as well as hide the
 * dialog, rather than leave the page loading behind it.
 */
package com.welrivio.sdk.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

/** Back on the charge page's wait dialog: stops the page that is loading and hides the dialog. */
class ChargeDialogKeyListener implements DialogInterface.OnKeyListener {
	private final ChargeActivity activity;

	ChargeDialogKeyListener(ChargeActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (activity.webView != null) {
				activity.webView.stopLoading();
			}
			activity.hideDialog();
			// Back is consumed so the dialog's default cancel does not also run; other keys are
			// passed on.
			return true;
		}
		return false;
	}
}
