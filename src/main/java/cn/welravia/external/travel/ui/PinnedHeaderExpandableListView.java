/*
 * The pinned header is not a real child: the list measures, lays it out at its top and draws it
 * over the rows by hand, and the listener supplies it and refreshes its contents on every scroll.
 * Touches that start on it are kept away from the list and turned into a click on the innermost
 * view hit, when down and up land on the same clickable view.
 */
package cn.welravia.external.travel.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

/**
 * 组标题固定在顶部的可展开列表：标题由监听者给出，列表滚动时交监听者按首个可见组更新；
 * 落在固定标题上的点击交给标题中被点到的控件。
 */
public class PinnedHeaderExpandableListView extends ExpandableListView implements AbsListView.OnScrollListener {

	public interface OnHeaderUpdateListener {
		/** 固定在顶部的标题 */
		View getPinnedHeader();

		/** 按首个可见组更新标题 */
		void updatePinnedHeader(View headerView, int firstVisibleGroupPos);
	}

	private View mHeaderView;
	private OnHeaderUpdateListener mHeaderUpdateListener;
	/**
	 * Innermost header view hit on ACTION_DOWN; cleared on ACTION_UP.
	 */
	private View mTouchTarget;
	/**
	 * Decided at ACTION_DOWN and kept for the whole gesture, so a drag that starts on the header
	 * never reaches the list.
	 */
	private boolean mHeaderTouched;

	public PinnedHeaderExpandableListView(Context context) {
		super(context);
		setOnScrollListener(this);
	}

	public PinnedHeaderExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnScrollListener(this);
	}

	public void setOnHeaderUpdateListener(OnHeaderUpdateListener listener) {
		mHeaderUpdateListener = listener;
		// The header is fetched only here; a new header needs a new call to this setter.
		mHeaderView = listener == null ? null : listener.getPinnedHeader();
		if (mHeaderView != null) {
			listener.updatePinnedHeader(mHeaderView, firstVisibleGroup());
		}
		// Re-measure so the new header gets a size before it is drawn.
		requestLayout();
	}

	private int firstVisibleGroup() {
		// A position that maps to no group gives -1, as with an empty list, and is treated as
		// group 0.
		int group = getPackedPositionGroup(getExpandableListPosition(getFirstVisiblePosition()));
		return group < 0 ? 0 : group;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (mHeaderView != null) {
			// The header gets the list's own measure specs.
			measureChild(mHeaderView, widthMeasureSpec, heightMeasureSpec);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (mHeaderView != null) {
			// Always pinned at the top-left corner at its measured size.
			mHeaderView.layout(0, 0, mHeaderView.getMeasuredWidth(), mHeaderView.getMeasuredHeight());
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (mHeaderView != null) {
			// Drawn after the rows, so it covers them.
			drawChild(canvas, mHeaderView, getDrawingTime());
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			// Only the y position counts; a down at or above the header's bottom belongs to the
			// header.
			mHeaderTouched = mHeaderView != null && ev.getY() <= mHeaderView.getBottom();
		}
		if (mHeaderView == null || !mHeaderTouched) {
			return super.dispatchTouchEvent(ev);
		}
		View target = childAt(mHeaderView, (int) ev.getX(), (int) ev.getY());
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			mTouchTarget = target;
		} else if (ev.getAction() == MotionEvent.ACTION_UP) {
			// A finger that moves to another view before lifting gives no click.
			if (target != null && target == mTouchTarget && target.isClickable()) {
				target.performClick();
			}
			mTouchTarget = null;
		}
		// Consumed even when nothing is clicked, so the list does not scroll under the header.
		return true;
	}

	/** 标题中包含该点的最内层可见控件 */
	private static View childAt(View view, int x, int y) {
		// Coordinates are in the parent's space; a hidden view or a point outside its bounds gives
		// no match.
		if (view.getVisibility() != VISIBLE || x < view.getLeft() || x >= view.getRight() || y < view.getTop()
				|| y >= view.getBottom()) {
			return null;
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			// Children are tried from last to first, so the one drawn on top wins; the point is
			// shifted into the group's own space, e.g. x 150 in a group at left 100 becomes 50.
			for (int i = group.getChildCount() - 1; i >= 0; i--) {
				View child = childAt(group.getChildAt(i), x - view.getLeft(), y - view.getTop());
				if (child != null) {
					return child;
				}
			}
		}
		return view;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (mHeaderView != null && mHeaderUpdateListener != null && totalItemCount > 0) {
			// Refreshed on every scroll call, not only when the first group changes.
			mHeaderUpdateListener.updatePinnedHeader(mHeaderView, firstVisibleGroup());
		}
	}
}
