/*
 * Turns the auto-read finished callback into a MSG_AUTO_READ_FINISHED message, so the next step
 * runs from the reader handler's queue rather than inside the callback.
 */
package com.welrivio.sdk.activity;

import com.welrivio.sdk.interf.OnFinisher;

/** An auto-read page has turned: the reader goes on to the next one. */
class FinisherListener implements OnFinisher {
	private final ReaderActivity activity;

	FinisherListener(ReaderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFinished() {
		activity.handler.sendEmptyMessage(ReaderActivity.MSG_AUTO_READ_FINISHED);
	}
}
