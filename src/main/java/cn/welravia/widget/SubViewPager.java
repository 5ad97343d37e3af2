/*
 * ViewPager that, when enabled, stops its direct parent and a given list of containers from taking
 * its drags while a finger is down or moving. It hands control back on any other action.
 */
package cn.welravia.widget;

import java.util.List;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * 嵌在可横滑容器里的 ViewPager（首页广告）：手指在本控件上时，上层容器不抢横向滑动。
 */
public class SubViewPager extends ViewPager {

	private boolean mNoScrollByParent;
	private List<View> mParents;

	public SubViewPager(Context context) {
		super(context);
	}

	public SubViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** 为 true 时，触摸本控件期间上层容器不滚动 */
	public void setNoScrollByParent(boolean noScrollByParent) {
		mNoScrollByParent = noScrollByParent;
	}

	/** 与本控件争夺横向滑动的上层容器 */
	public void setParent(List<View> parents) {
		mParents = parents;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (mNoScrollByParent) {
			int action = ev.getAction();
			// Down and move block the parents; up, cancel and any other action release them.
			boolean touching = action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE;
			if (getParent() != null) {
				getParent().requestDisallowInterceptTouchEvent(touching);
			}
			if (mParents != null) {
				for (View parent : mParents) {
					// A SlidingMenuView is switched through setInterceptEnabled, the flag its
					// intercept check reads; other ViewGroups get the standard disallow request.
					if (parent instanceof SlidingMenuView) {
						((SlidingMenuView) parent).setInterceptEnabled(!touching);
					} else if (parent instanceof ViewGroup) {
						((ViewGroup) parent).requestDisallowInterceptTouchEvent(touching);
					}
				}
			}
		}
		return super.dispatchTouchEvent(ev);
	}
}
