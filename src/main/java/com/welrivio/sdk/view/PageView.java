/*
 * Draws the current page bitmap and, while a turn or auto-read is in progress, draws the next
 * bitmap over it. The finished animation or pass then makes the next bitmap current. setScreen and
 * setBitmaps must come first: the width and height size the slide and the auto-read steps.
 */
package com.welrivio.sdk.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import com.welrivio.sdk.interf.OnFinisher;

/**
 * The reader's page: shows the current page bitmap and turns to the next one. A finished drag
 * (doTouchEvent with the lifted finger) turns the page: with effect 1 (turn) or 2 (shift) the
 * next page slides in over the current one, with effect 0 it shows at once. Auto-read (state 1
 * running, 2 paused) shows the next page line by line, faster at a higher speed (1 to 10), and
 * tells its OnFinisher when the page is done.
 */
public class PageView extends View {
	public static final int AUTO_READ_NONE = 0;
	public static final int AUTO_READ_RUNNING = 1;
	public static final int AUTO_READ_PAUSED = 2;

	private int width;
	private int height;
	private Bitmap curBitmap;
	private Bitmap nextBitmap;
	private int effectType = 1;
	private final Scroller scroller;
	private boolean turning;

	private int autoReadState = AUTO_READ_NONE;
	private int autoReadSpeed = 7;
	private int autoReadLine;
	private OnFinisher onFinisher;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable autoReadStep = new Runnable() {
		public void run() {
			if (autoReadState != AUTO_READ_RUNNING) {
				return;
			}
			// Each step reveals one hundredth of the height, at least one row. Example: a height
			// of 800 gives 8 rows per step, so 100 steps cover the page. A height of 0 ends the
			// page on the first step.
			autoReadLine += Math.max(1, height / 100);
			if (autoReadLine >= height) {
				autoReadLine = 0;
				// Once the whole page has been revealed, the next page becomes current and the
				// loop stops posting. autoReadState stays RUNNING, so a later startAutoRead
				// continues.
				curBitmap = nextBitmap;
				invalidate();
				if (onFinisher != null) {
					onFinisher.onFinished();
				}
				return;
			}
			invalidate();
			// The delay in ms is 220 - 20 × speed: 200 at speed 1, 80 at the default 7 (8 s for a
			// page of 100 steps), and 20 at speed 10.
			handler.postDelayed(this, 220 - autoReadSpeed * 20);
		}
	};

	public PageView(Context context) {
		super(context);
		scroller = new Scroller(context);
	}

	public void setScreen(int w, int h) {
		width = w;
		height = h;
	}

	public void setBitmaps(Bitmap cur, Bitmap next) {
		curBitmap = cur;
		nextBitmap = next;
	}

	public void setEffectType(int type) {
		effectType = type;
	}

	public void abortAnimation() {
		if (!scroller.isFinished()) {
			scroller.abortAnimation();
		}
		// Skipping the rest of a turn still leaves its result: the next page becomes current.
		if (turning) {
			turning = false;
			curBitmap = nextBitmap;
		}
	}

	/** The drag that turns the page has ended: the next page comes in. */
	public boolean doTouchEvent(MotionEvent event) {
		// Only the lifted finger acts. After a turn cur and next are the same bitmap, so a second
		// lift does nothing until setBitmaps gives a new next page.
		if (event.getAction() != MotionEvent.ACTION_UP || nextBitmap == null || nextBitmap == curBitmap) {
			return false;
		}
		if (effectType == 0) {
			curBitmap = nextBitmap;
		} else {
			turning = true;
			// The next page's x goes from the right edge to 0 over 400 ms, so it slides in from
			// the right. Effects 1 and 2 take the same path here.
			scroller.startScroll(width, 0, -width, 0, 400);
		}
		invalidate();
		return true;
	}

	@Override
	public void computeScroll() {
		// Each frame redraws while the scroller runs. The first frame after it finishes makes the
		// next page current and ends the turn.
		if (turning && scroller.computeScrollOffset()) {
			invalidate();
		} else if (turning) {
			turning = false;
			curBitmap = nextBitmap;
			invalidate();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (curBitmap == null) {
			return;
		}
		canvas.drawBitmap(curBitmap, 0, 0, null);
		if (turning && nextBitmap != null) {
			// The next page is drawn at the scroller's current x, over the current page.
			canvas.drawBitmap(nextBitmap, scroller.getCurrX(), 0, null);
		} else if (autoReadState != AUTO_READ_NONE && nextBitmap != null && autoReadLine > 0) {
			canvas.save();
			// The clip shows only the top autoReadLine rows of the next page, over the current
			// one.
			canvas.clipRect(0, 0, width, autoReadLine);
			canvas.drawBitmap(nextBitmap, 0, 0, null);
			canvas.restore();
		}
	}

	public void startAutoRead(OnFinisher finisher) {
		onFinisher = finisher;
		autoReadState = AUTO_READ_RUNNING;
		// Removing any queued step first keeps a second start from running two loops at double
		// speed. autoReadLine is not reset, so a paused page resumes from the same row.
		handler.removeCallbacks(autoReadStep);
		handler.post(autoReadStep);
	}

	public void pauseAutoRead() {
		if (autoReadState == AUTO_READ_RUNNING) {
			autoReadState = AUTO_READ_PAUSED;
			handler.removeCallbacks(autoReadStep);
		}
	}

	public void stopAutoRead() {
		autoReadState = AUTO_READ_NONE;
		// Only a stop resets the revealed rows. A pause keeps them.
		autoReadLine = 0;
		handler.removeCallbacks(autoReadStep);
		invalidate();
	}

	public int getAutoReadState() {
		return autoReadState;
	}

	public int getAutoReadSpeed() {
		return autoReadSpeed;
	}

	public void setAutoReadSpeed(int speed) {
		// Clamped to 1 to 10, so the step delay stays between 20 and 200 ms.
		autoReadSpeed = Math.max(1, Math.min(10, speed));
	}
}
