/*
 * ViewPager that, with INTERCEPT_TRANSVERSE set, keeps horizontal drags away from its parent or
 * from a SlidingMenuView given through setParent. It records the down point and, on each move that
 * is mostly horizontal, decides who owns the drag. Only a rightward drag on the first page is
 * released, so the menu can open.
 */
package cn.welravia.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 可拦截横向滑动的 ViewPager：设置 {@link InterceptType#INTERCEPT_TRANSVERSE} 后，
 * 横向滑动由本控件翻页，不交给上层容器（如侧滑菜单）；只有在第一页向右滑时仍交给上层。
 */
public class InterceptViewPager extends ViewPager {

	private InterceptType mIntercept;
	private View mParent;
	private float mDownX;
	private float mDownY;

	public InterceptViewPager(Context context) {
		super(context);
	}

	public InterceptViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setIntercept(InterceptType intercept) {
		mIntercept = intercept;
	}

	/** 与本控件争夺横向滑动的上层容器 */
	public void setParent(View parent) {
		mParent = parent;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (mIntercept == InterceptType.INTERCEPT_TRANSVERSE) {
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				mDownX = ev.getX();
				mDownY = ev.getY();
				break;
			case MotionEvent.ACTION_MOVE:
				float dx = ev.getX() - mDownX;
				float dy = ev.getY() - mDownY;
				if (Math.abs(dx) > Math.abs(dy)) {
					// A rightward drag on page 0 cannot page any further, so it goes to the
					// parent; every other horizontal drag stays here.
					boolean toParent = getCurrentItem() == 0 && dx > 0;
					disallowParent(!toParent);
				}
				break;
			default:
				// Up, cancel and any other action hand control back to the parent.
				disallowParent(false);
				break;
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	private void disallowParent(boolean disallow) {
		// A SlidingMenuView is switched through its own flag; otherwise the direct parent gets the
		// standard disallow-intercept request.
		if (mParent instanceof SlidingMenuView) {
			((SlidingMenuView) mParent).setInterceptEnabled(!disallow);
		} else if (getParent() != null) {
			getParent().requestDisallowInterceptTouchEvent(disallow);
		}
	}
}
