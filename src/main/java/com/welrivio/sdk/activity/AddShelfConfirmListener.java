/*
 * Dialog button handler for accepting: it closes the dialog first, then asks the activity to add
 * the book to the shelf.
 */
package com.welrivio.sdk.activity;

import android.content.DialogInterface;

/** "Yes" to adding the book to the shelf. */
class AddShelfConfirmListener implements DialogInterface.OnClickListener {
	private final DetailActivity activity;

	AddShelfConfirmListener(DetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.addToShelf();
	}
}
