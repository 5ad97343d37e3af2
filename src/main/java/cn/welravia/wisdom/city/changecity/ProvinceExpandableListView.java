/*
 * Expandable list that draws a pinned header along its top edge, showing the group of the first
 * visible row. The header is not a child view: it is measured and laid out here and refreshed on
 * layout and on scroll through the adapter's configureHeader. It is drawn after the children so it
 * stays on top of them.
 */
package cn.welravia.wisdom.city.changecity;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * 省份列表：顶部固定显示当前滚动到的省份名（setHeaderView 给出该视图）
 */
public class ProvinceExpandableListView extends ExpandableListView implements AbsListView.OnScrollListener {

	private View mHeaderView;
	private boolean mHeaderVisible;

	public ProvinceExpandableListView(Context context) {
		super(context);
	}

	public ProvinceExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setHeaderView(View view) {
		mHeaderView = view;
		// Registers this view as the scroll listener, replacing any listener set earlier, so that
		// scrolling refreshes the header.
		setOnScrollListener(this);
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (mHeaderView != null) {
			measureChild(mHeaderView, widthMeasureSpec, heightMeasureSpec);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (mHeaderView != null) {
			// Placed at the top-left at its measured size, on top of the first rows.
			mHeaderView.layout(0, 0, mHeaderView.getMeasuredWidth(), mHeaderView.getMeasuredHeight());
			updateHeader(getFirstVisiblePosition());
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// Drawn after the list's children, so the header covers them.
		super.dispatchDraw(canvas);
		if (mHeaderVisible) {
			drawChild(canvas, mHeaderView, getDrawingTime());
		}
	}

	private void updateHeader(int firstVisible) {
		ExpandableListAdapter adapter = getExpandableListAdapter();
		// The flat position is mapped to its group, so a child row still shows its province's
		// name.
		int group = getPackedPositionGroup(getExpandableListPosition(firstVisible));
		// The header is hidden when the adapter is of another type or no valid group is found,
		// such as a negative group for a position that has no item.
		mHeaderVisible = adapter instanceof ProvinceExpandableListAdapter && group >= 0
				&& group < adapter.getGroupCount();
		if (mHeaderVisible) {
			((ProvinceExpandableListAdapter) adapter).configureHeader(mHeaderView, group);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (mHeaderView != null) {
			updateHeader(firstVisibleItem);
			// Triggers a redraw so dispatchDraw paints the updated header.
			invalidate();
		}
	}
}
