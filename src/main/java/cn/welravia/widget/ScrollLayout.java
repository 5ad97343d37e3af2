/*
 * ViewGroup that places its children side by side, each one full width, and shows one of them at a
 * time through the horizontal scroll offset. A drag moves the offset directly, kept between the
 * first and last child. On release, a Scroller started by snapToScreen moves to the nearest
 * screen, and computeScroll advances it frame by frame. The listener is told whenever the screen
 * index changes.
 */
package cn.welravia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * 横向分屏滚动的布局：每个子视图占一屏，拖动后停在最近的一屏并回调 {@link OnViewChangeListener}。
 */
public class ScrollLayout extends ViewGroup {

	private Scroller mScroller;
	/**
	 * Index of the screen being shown; onLayout restores its offset when no animation is running.
	 */
	private int mCurScreen;
	private int mTouchSlop;
	private float mLastX;
	private float mDownX;
	private boolean mDragging;
	private OnViewChangeListener mOnViewChangeListener;

	public ScrollLayout(Context context) {
		this(context, null);
	}

	public ScrollLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mScroller = new Scroller(context);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setOnViewChangeListener(OnViewChangeListener listener) {
		mOnViewChangeListener = listener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Every child gets the container's own specs, so each child is as wide as the container.
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() != View.GONE) {
				// Child i spans x from i*width to (i+1)*width; with a width of 720, for example,
				// the second child covers 720 to 1440. A GONE child leaves its slot empty.
				child.layout(i * width, 0, (i + 1) * width, child.getMeasuredHeight());
			}
		}
		// This only happens when no snap is running, so a relayout does not cut an animation
		// short.
		if (mScroller.isFinished()) {
			scrollTo(mCurScreen * width, 0);
		}
	}

	/** 滚动到第 screen 屏 */
	private void snapToScreen(int screen) {
		// Clamped to a valid child index.
		screen = Math.max(0, Math.min(screen, getChildCount() - 1));
		int dx = screen * getWidth() - getScrollX();
		// The duration is one millisecond per pixel, capped at 500ms.
		mScroller.startScroll(getScrollX(), 0, dx, 0, Math.min(500, Math.abs(dx)));
		invalidate();
		// The listener fires only when the index actually changes.
		if (mCurScreen != screen) {
			mCurScreen = screen;
			if (mOnViewChangeListener != null) {
				mOnViewChangeListener.OnViewChange(mCurScreen);
			}
		}
	}

	@Override
	public void computeScroll() {
		if (mScroller.computeScrollOffset()) {
			scrollTo(mScroller.getCurrX(), 0);
			// Redrawing continues until the Scroller reports that it has finished.
			postInvalidate();
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = mLastX = ev.getX();
			// A touch during a running snap is intercepted at once, so the user can catch the
			// moving page.
			mDragging = !mScroller.isFinished();
			break;
		case MotionEvent.ACTION_MOVE:
			// Only horizontal distance counts; vertical moves are left to the children.
			if (Math.abs(ev.getX() - mDownX) > mTouchSlop) {
				mDragging = true;
			}
			break;
		default:
			mDragging = false;
			break;
		}
		return mDragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = mLastX = ev.getX();
			return true;
		case MotionEvent.ACTION_MOVE:
			int max = Math.max(0, (getChildCount() - 1) * getWidth());
			// Moving the finger left raises the offset, which is clamped to 0..(count-1)*width.
			int x = getScrollX() + (int) (mLastX - ev.getX());
			scrollTo(Math.max(0, Math.min(max, x)), 0);
			mLastX = ev.getX();
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mDragging = false;
			int width = Math.max(1, getWidth());
			// Adding half a width rounds to the nearest screen: with a width of 720, an offset of
			// 1000 gives (1000+360)/720 = 1. The max(1, ...) avoids division by zero before
			// layout.
			snapToScreen((getScrollX() + width / 2) / width);
			return true;
		default:
			return true;
		}
	}
}
