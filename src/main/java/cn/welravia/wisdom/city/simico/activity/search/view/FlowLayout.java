/*
 * Lays out children left to right and wraps to a new row when the next child would pass the right
 * padding edge. A fixed 12-pixel gap separates items and rows. onMeasure and onLayout apply the
 * same wrap rule, so layout positions agree with the measured height, and GONE children are
 * skipped in both.
 */
package cn.welravia.wisdom.city.simico.activity.search.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 流式布局：子视图从左到右排列，一行放不下时换行（热门搜索词）
 */
public class FlowLayout extends ViewGroup {

	private static final int SPACING = 12;

	public FlowLayout(Context context) {
		super(context);
	}

	public FlowLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		// With an unspecified width there is no limit, so every child stays on one row and the
		// measured width becomes the widest right edge.
		boolean unbounded = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED;
		int x = getPaddingLeft(), y = getPaddingTop(), rowHeight = 0, maxRight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			measureChild(child, widthMeasureSpec, heightMeasureSpec);
			int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
			// The x > left-padding test lets a child wider than the row sit alone on its row
			// instead of wrapping again. Example: width 300, no padding, children 100 wide. The
			// first goes at 0 and x becomes 112, the second at 112 and x becomes 224. For the
			// third, 224 + 100 > 300, so it wraps to y = rowHeight + 12.
			if (!unbounded && x > getPaddingLeft() && x + w > width - getPaddingRight()) {
				x = getPaddingLeft();
				y += rowHeight + SPACING;
				rowHeight = 0;
			}
			x += w + SPACING;
			// maxRight includes the trailing gap after the last child.
			maxRight = Math.max(maxRight, x);
			rowHeight = Math.max(rowHeight, h);
		}
		// The height is the last row's top plus its tallest child; resolveSize then applies an
		// exact or at-most height spec.
		int height = y + rowHeight + getPaddingBottom();
		setMeasuredDimension(unbounded ? maxRight + getPaddingRight() : width,
				resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Uses the width actually assigned, which is the measured width when the parent honoured
		// it, so rows break at the same points.
		int width = r - l;
		int x = getPaddingLeft(), y = getPaddingTop(), rowHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
			if (x > getPaddingLeft() && x + w > width - getPaddingRight()) {
				x = getPaddingLeft();
				y += rowHeight + SPACING;
				rowHeight = 0;
			}
			child.layout(x, y, x + w, y + h);
			x += w + SPACING;
			rowHeight = Math.max(rowHeight, h);
		}
	}
}
