/*
 * Passes every touch on a ranking list to the activity's gesture detector before the list handles
 * it.
 */
package com.welrivio.sdk.activity;

import android.view.MotionEvent;
import android.view.View;

/** Lets the ranking lists' touches reach the page's fling detector; the lists still scroll and click. */
class TouchListener implements View.OnTouchListener {
	private final RankingActivity activity;

	TouchListener(RankingActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		activity.gestureDetector.onTouchEvent(event);
		// false leaves the event unconsumed, so the list's own touch handling still runs after the
		// detector has seen it.
		return false;
	}
}
