/*
 * ExpandableListView that draws the current group's header pinned at the top, over the list. On
 * every scroll it finds the group of the first visible row. When that group changes, it builds and
 * lays out the group's view from the adapter. It also computes an upward offset as the next
 * group's header comes near, and dispatchDraw paints the header after the children.
 * initDiyExpandListView must be called to attach the scroll listener and stop group clicks from
 * collapsing groups.
 */
package cn.welravia.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * 分组标题固定在顶部的可展开列表：当前第一项所在组的标题画在列表顶端，
 * 各组始终展开（点组标题不收起）。
 */
public class TopFixExpandableListView extends ExpandableListView implements AbsListView.OnScrollListener {

	private View mHeaderView;
	/**
	 * -1 means there is no pinned header.
	 */
	private int mHeaderGroup = -1;
	private int mHeaderOffset;

	public TopFixExpandableListView(Context context) {
		super(context);
	}

	public TopFixExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** 初始化：去掉组指示图标，组标题不可收起，滚动时更新顶部固定的组标题 */
	public void initDiyExpandListView() {
		setGroupIndicator(null);
		setOnGroupClickListener(new OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
				// Returning true consumes the click, so a tap never expands or collapses a group.
				return true;
			}
		});
		setOnScrollListener(this);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		updateHeader(firstVisibleItem);
	}

	private void updateHeader(int firstVisibleItem) {
		ExpandableListAdapter adapter = getExpandableListAdapter();
		long packed = getExpandableListPosition(firstVisibleItem);
		int group = getPackedPositionGroup(packed);
		// With no adapter or no valid position, the pinned header is dropped.
		if (adapter == null || packed == PACKED_POSITION_VALUE_NULL || group < 0) {
			mHeaderView = null;
			mHeaderGroup = -1;
			return;
		}
		if (group != mHeaderGroup || mHeaderView == null) {
			// The old header is passed as the reused view, and the header is rebuilt only when the
			// group changes.
			mHeaderView = adapter.getGroupView(group, true, mHeaderView, this);
			mHeaderGroup = group;
			// Measured at the list's width with unrestricted height, then laid out at the top.
			mHeaderView.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			mHeaderView.layout(0, 0, getWidth(), mHeaderView.getMeasuredHeight());
		}
		// 下一组的标题顶上来时，把固定标题往上推
		mHeaderOffset = 0;
		// Flat position of the next group's header, negative if there is none.
		int nextGroupPos = getFlatListPosition(getPackedPositionForGroup(group + 1));
		// The flat position becomes a child index once the first visible position is subtracted.
		View next = nextGroupPos >= 0 ? getChildAt(nextGroupPos - firstVisibleItem) : null;
		if (next != null && next.getTop() < mHeaderView.getHeight()) {
			// For example, a 60px header with the next header's top at 40px gives an offset of
			// -20, which slides the pinned header up.
			mHeaderOffset = next.getTop() - mHeaderView.getHeight();
		}
		invalidate();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// Drawn after the children so it stays on top of them.
		super.dispatchDraw(canvas);
		if (mHeaderView != null && getChildCount() > 0) {
			canvas.save();
			canvas.translate(0, mHeaderOffset);
			drawChild(canvas, mHeaderView, getDrawingTime());
			canvas.restore();
		}
	}
}
