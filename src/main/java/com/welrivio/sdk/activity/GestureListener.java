/*
 * Turns taps and drags on the reader page into page turns, menu opens or chapter-picture views by
 * calling back into ReaderActivity and its PageFactory. A page turn draws the current page into
 * mCurPageCanvas, moves the factory, then draws the new page into mNextPageCanvas before handing
 * the bitmaps to PageView. paveViewScrolled links the drag events: while it is set, further scroll
 * events are ignored, so one drag turns at most one page.
 */
package com.welrivio.sdk.activity;

import android.graphics.Bitmap;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.welrivio.sdk.view.PageFactory;

/**
 * The reader's page gestures. A tap on a chapter picture shows it; a tap in the middle third
 * opens the menu; a tap at the side turns the page (right hand: right side forward, left side
 * back; left hand: both sides forward). A sideways drag turns the page that way, finished by
 * PageView when the finger lifts.
 */
class GestureListener extends GestureDetector.SimpleOnGestureListener {
	private final ReaderActivity activity;

	GestureListener(ReaderActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		// The detector delivers the later tap and scroll events only if onDown returns true.
		return true;
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		// Taps do nothing during auto-read or listening.
		if (activity.isAutoRead() || activity.isListenBook()) {
			return false;
		}
		PageFactory.ChapterImage image = activity.pagefactory.getClickChapterImage(e.getX(), e.getY());
		if (image != null) {
			// A picture saved on the machine is shown at once; otherwise it is requested from the
			// server.
			Bitmap bitmap = activity.loadChapterImageFromLocal(image.getId());
			if (bitmap != null) {
				activity.showReaderImage(bitmap);
			} else {
				activity.loadChapterImageFromServer(image.getId(), image.getUrl());
			}
			return true;
		}
		int width = activity.dm.widthPixels;
		// The thirds use integer division, so on a 720-pixel-wide screen the menu band is x
		// between 240 and 480, both ends excluded.
		if (e.getX() > width / 3 && e.getX() < width * 2 / 3) {
			activity.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
			return true;
		}
		// On a 720-pixel screen a tap at x 100 goes back, unless slipStyle is 2.
		boolean forward = e.getX() >= width * 2 / 3 || activity.slipStyle == 2;
		turnPage(forward, false);
		return true;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		// Drags that move less than 20 pixels sideways are left alone, so small jitters do not
		// turn pages.
		if (e1 == null || activity.paveViewScrolled || activity.isAutoRead() || activity.isListenBook()
				|| Math.abs(e2.getX() - e1.getX()) < 20) {
			return false;
		}
		// A drag to the left turns forward. The flag is set only if the turn happened, so a drag
		// that could not turn can try again with later events.
		activity.paveViewScrolled = turnPage(e2.getX() < e1.getX(), true);
		return true;
	}

	/** Draws the page that is left and the one that comes; without a drag the new one shows at once. */
	private boolean turnPage(boolean forward, boolean dragged) {
		activity.pageView.abortAnimation();
		activity.pagefactory.onDrawPage(activity.mCurPageCanvas);
		// A true result from the move ends the turn before anything new is drawn.
		boolean stop = forward ? activity.moveNextPage() : activity.movePrevPage();
		if (stop || activity.isFinishing()) {
			return false;
		}
		activity.pagefactory.onDrawPage(activity.mNextPageCanvas);
		if (dragged) {
			activity.pageView.setBitmaps(activity.mCurPageBitmap, activity.mNextPageBitmap);
		} else {
			// Without a drag, the new page is also drawn into the current bitmap and both sides
			// get it, so PageView shows the result at once with nothing to animate.
			activity.pagefactory.onDrawPage(activity.mCurPageCanvas);
			activity.pageView.setBitmaps(activity.mCurPageBitmap, activity.mCurPageBitmap);
		}
		activity.pageView.postInvalidate();
		return true;
	}
}
