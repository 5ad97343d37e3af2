/*
 * Broadcast receiver tied to one DetailActivity that turns shelf-status broadcasts into changes to
 * its flag, its wait dialog, its toasts and its buttons.
 */
package com.welrivio.sdk.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

/**
 * What a host that shelves books itself (Iqiyoo.bookInter) reports back: "add_shelf" asks the
 * shelf question when the page shows again, "adding_to_shelf" shows the wait dialog,
 * "hide_dialog" hides it, "add_shelf_success" / "add_shelf_failed" end the adding.
 */
class AddShelfReceiver extends BroadcastReceiver {
	private final DetailActivity activity;

	AddShelfReceiver(DetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if ("add_shelf".equals(action)) {
			// Only sets the flag; the question itself is asked later by the activity.
			activity.isReceivered = true;
		} else if ("adding_to_shelf".equals(action)) {
			activity.progressDialog2.show();
		} else {
			// Every other action, including hide_dialog and unknown ones, closes the wait dialog
			// before the result checks below.
			activity.progressDialog2.dismiss();
			if ("add_shelf_success".equals(action)) {
				Toast.makeText(activity, activity.res.getstring("cmbook_add_to_bookself"), Toast.LENGTH_LONG).show();
				View addShelf = activity.findViewById(activity.res.getid("addShelf"));
				// The addShelf view may be absent from the current layout, and then neither it nor
				// the read button is changed.
				if (addShelf != null) {
					addShelf.setVisibility(View.GONE);
					((Button) activity.findViewById(activity.res.getid("btn_read"))).setText(activity.res.getstring("view_book"));
				}
			} else if ("add_shelf_failed".equals(action)) {
				Toast.makeText(activity, activity.res.getstring("download_failed"), Toast.LENGTH_LONG).show();
			}
		}
	}
}
