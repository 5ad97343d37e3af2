/*
 * Posted while the ranking page's loading popup is up: closes the popup if the ranking already
 * arrived, otherwise starts its frame animation.
 */
package com.welrivio.sdk.activity;

import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;

/** Starts the ranking page's loading animation once its popup is up, or closes it if the list came meanwhile. */
class LoadingTimeoutRunnable implements Runnable {
	private final RankingActivity activity;

	LoadingTimeoutRunnable(RankingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// The ranking arrived before this ran, so there is nothing left to animate.
		if (activity.rankingLoaded) {
			activity.closeLoading();
		} else if (activity.popView != null) {
			// The background of "loading_anim" must be an AnimationDrawable, or the cast throws.
			ImageView loading = (ImageView) activity.popView.findViewById(activity.res.getid("loading_anim"));
			((AnimationDrawable) loading.getBackground()).start();
		}
	}
}
