/*
 * Calls RankingActivity.showLoading when run, so the call can be posted to a handler and run
 * later.
 */
package com.welrivio.sdk.activity;

/** Shows the ranking page's loading popup once the page is up. */
class DelayedLoadRunnable implements Runnable {
	private final RankingActivity activity;

	DelayedLoadRunnable(RankingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.showLoading();
	}
}
