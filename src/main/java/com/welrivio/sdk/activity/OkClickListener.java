/*
 * Closes the dialog and then finishes the activity it was built with.
 */
package com.welrivio.sdk.activity;

import android.app.Activity;
import android.content.DialogInterface;

/** OK on the "order not allowed" dialog: closes the page. */
class OkClickListener implements DialogInterface.OnClickListener {
	private final Activity activity;

	OkClickListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The dialog is dismissed before finish so it does not outlive the page.
		dialog.dismiss();
		activity.finish();
	}
}
