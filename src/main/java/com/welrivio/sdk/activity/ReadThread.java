/*
 * Calls the host's readNow with the detail's first chapter, book id, name, status and cover
 * address, then closes progressDialog2.
 */
package com.welrivio.sdk.activity;

import com.welrivio.sdk.Iqiyoo;
import com.welrivio.sdk.data.Detail;

/** Hands "read now" to a host that reads books itself (Iqiyoo.bookInter), off the main thread. */
class ReadThread extends Thread {
	private final DetailActivity activity;

	ReadThread(DetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Detail detail = activity.detail;
		Iqiyoo.bookInter.readNow(detail.getFirstCid(), detail.getBid(), activity, detail.getName(),
				detail.getStatus(), detail.getCoverUrl());
		// The dialog is closed on the UI thread, since readNow ran on this worker thread.
		activity.runOnUiThread(new Runnable() {
			public void run() {
				activity.progressDialog2.dismiss();
			}
		});
	}
}
