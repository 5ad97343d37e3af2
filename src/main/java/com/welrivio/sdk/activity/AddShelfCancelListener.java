/*
 * Dialog button handler for declining the shelf question: it only closes the dialog and leaves the
 * book off the shelf.
 */
package com.welrivio.sdk.activity;

import android.content.DialogInterface;

/** "No" to adding the book to the shelf. */
class AddShelfCancelListener implements DialogInterface.OnClickListener {
	private final DetailActivity activity;

	AddShelfCancelListener(DetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
