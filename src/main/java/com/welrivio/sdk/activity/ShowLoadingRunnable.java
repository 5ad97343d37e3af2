/*
 * A Runnable whose run calls SubjectActivity.showLoading; whether anything appears is decided
 * there.
 */
package com.welrivio.sdk.activity;

/** Shows the subject page's loading view, unless the books came first. */
class ShowLoadingRunnable implements Runnable {
	private final SubjectActivity activity;

	ShowLoadingRunnable(SubjectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.showLoading();
	}
}
