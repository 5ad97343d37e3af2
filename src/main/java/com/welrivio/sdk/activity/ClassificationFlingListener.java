/*
 * Maps horizontal flings over the class tree to the activity's type index, which runs from 0 to 2.
 * It sets the view flipper's animations for the direction of the fling before showing the new
 * child and refreshing the UI.
 */
package com.welrivio.sdk.activity;

import android.view.GestureDetector;
import android.view.MotionEvent;

/** A sideways fling over the class tree moves to the next or previous group (boy, girl, traditional). */
class ClassificationFlingListener extends GestureDetector.SimpleOnGestureListener {
	private final ClassificationEntryActivity activity;

	ClassificationFlingListener(ClassificationEntryActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// The detector can report a fling without a start event, so a null event is ignored.
		if (e1 == null || e2 == null) {
			return false;
		}
		float dx = e2.getX() - e1.getX();
		// A fling counts only if it moves at least 100 pixels sideways and more sideways than up
		// or down. For example, dx -150 with dy 60 switches groups, while dx -150 with dy 200 does
		// not.
		if (Math.abs(dx) < 100 || Math.abs(dx) < Math.abs(e2.getY() - e1.getY())) {
			return false;
		}
		// A leftward fling moves to the next group and stops at 2; a rightward one goes back and
		// stops at 0. At either end the fling is not consumed.
		if (dx < 0 && activity.type < 2) {
			activity.viewFlipper.setInAnimation(activity, activity.res.getxml("iqiyoo_in_righttoleft"));
			activity.viewFlipper.setOutAnimation(activity, activity.res.getxml("iqiyoo_out_righttoleft"));
			activity.type++;
		} else if (dx > 0 && activity.type > 0) {
			activity.viewFlipper.setInAnimation(activity, activity.res.getxml("iqiyoo_in_lefttoright"));
			activity.viewFlipper.setOutAnimation(activity, activity.res.getxml("iqiyoo_out_lefttoright"));
			activity.type--;
		} else {
			return false;
		}
		activity.viewFlipper.setDisplayedChild(activity.type);
		activity.refreshUI();
		return true;
	}
}
