/*
 * Intercepts a vertical drag when the header should collapse or expand, then resizes the header by
 * each move's distance between zero and the height it had at the first touch; all other touches go
 * to the content.
 */
package cn.welravia.external.travel.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * 头部可收起的布局：第一个子控件为头部，其余为内容。上滑先收起头部；下滑时，
 * 内容已到顶(监听者放弃触摸事件)才展开头部。全屏播放时(setIsScreenChange(true))不收放。
 */
public class StickyLayout extends LinearLayout {

	public interface OnGiveUpTouchEventListener {
		/** 内容已滚到顶、头部可展开时返回true */
		boolean giveUpTouchEvent(MotionEvent event);
	}

	private OnGiveUpTouchEventListener mGiveUpTouchEventListener;
	private boolean mIsScreenChange;
	/**
	 * -1 until the first touch; then the header's height at that time, used as the upper bound.
	 */
	private int mOriginalHeaderHeight = -1;
	private float mLastY;
	/**
	 * Moves shorter than this in either direction are left to the content.
	 */
	private final int mTouchSlop;

	public StickyLayout(Context context) {
		this(context, null);
	}

	public StickyLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setOnGiveUpTouchEventListener(OnGiveUpTouchEventListener listener) {
		mGiveUpTouchEventListener = listener;
	}

	public void setIsScreenChange(boolean isScreenChange) {
		mIsScreenChange = isScreenChange;
	}

	private View header() {
		// With a single child there is no content, so nothing is collapsed.
		return getChildCount() > 1 ? getChildAt(0) : null;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		View header = header();
		if (header == null || mIsScreenChange) {
			return false;
		}
		if (mOriginalHeaderHeight < 0) {
			mOriginalHeaderHeight = header.getHeight();
		}
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			mLastY = ev.getY();
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			float dy = ev.getY() - mLastY;
			int height = header.getHeight();
			// A negative dy is an upward move; it is taken while any of the header is still
			// visible.
			if (dy < -mTouchSlop && height > 0) {
				return true;
			}
			// A downward move is taken only when the header is not full height and the listener
			// says the content is at its top.
			if (dy > mTouchSlop && height < mOriginalHeaderHeight && mGiveUpTouchEventListener != null
					&& mGiveUpTouchEventListener.giveUpTouchEvent(ev)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		View header = header();
		if (header == null || mIsScreenChange) {
			return false;
		}
		if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			// Grows or shrinks by the distance since the last move, e.g. original 200, now 120,
			// moved 30 down: 150; the result is clamped to 0 to 200.
			int height = header.getHeight() + (int) (ev.getY() - mLastY);
			height = Math.max(0, Math.min(mOriginalHeaderHeight, height));
			header.getLayoutParams().height = height;
			header.requestLayout();
			// Tracks the last position so each move adds only its own distance.
			mLastY = ev.getY();
		}
		// Every event reaching here is consumed.
		return true;
	}
}
