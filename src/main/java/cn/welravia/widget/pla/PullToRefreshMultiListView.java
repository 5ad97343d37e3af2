/*
 * Pull-to-refresh wrapper around the two-column grid. PullToRefreshBase gets the grid from
 * createRefreshableView and asks the two readiness checks whether a pull down or a pull up may
 * start.
 */
package cn.welravia.widget.pla;

import android.content.Context;
import android.util.AttributeSet;

import cn.welravia.widget.PullToRefreshBase;

/**
 * 可下拉刷新、上拉加载更多的多列照片墙
 */
public class PullToRefreshMultiListView extends PullToRefreshBase<MultiColumnListView> {

	public PullToRefreshMultiListView(Context context) {
		super(context);
	}

	public PullToRefreshMultiListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected MultiColumnListView createRefreshableView(Context context, AttributeSet attrs) {
		MultiColumnListView lv = new MultiColumnListView(context, attrs);
		// Every instance's inner grid gets the framework list id.
		lv.setId(android.R.id.list);
		return lv;
	}

	@Override
	protected boolean isReadyForPullDown() {
		return isFirstItemVisible(mRefreshableView);
	}

	@Override
	protected boolean isReadyForPullUp() {
		return isLastItemVisible(mRefreshableView);
	}
}
