/*
 * Sliding menu that leaves a horizontal drag to a chosen child view. This happens only while the
 * center screen is shown, the touch is inside the child's visible area, and the child can still
 * scroll in the drag direction.
 */
package cn.welravia.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 含一个自带横向滑动子控件（如首页的 ViewPager）的侧滑菜单：
 * 子控件还能向拖动方向滚动时，拖动留给子控件。
 */
public class SlidingMenuGroupView extends SlidingMenuView {

	private View mChildView;

	public SlidingMenuGroupView(Context context) {
		super(context);
	}

	public SlidingMenuGroupView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setChildView(View childView) {
		mChildView = childView;
	}

	@Override
	protected boolean childHandlesDrag(MotionEvent ev, float dx) {
		if (mChildView == null || getCurScreen() != SHOW_CENTER || !mChildView.isShown()) {
			return false;
		}
		Rect r = new Rect();
		mChildView.getGlobalVisibleRect(r);
		int[] loc = new int[2];
		getLocationOnScreen(loc);
		// The touch point is offset by this view's on-screen location before it is tested against
		// the child's global visible rect.
		boolean inside = r.contains((int) ev.getX() + loc[0], (int) ev.getY() + loc[1]);
		// A rightward drag (dx > 0) asks whether the child can still scroll toward its start (-1);
		// a leftward drag asks about its end.
		return inside && mChildView.canScrollHorizontally(dx > 0 ? -1 : 1);
	}
}
