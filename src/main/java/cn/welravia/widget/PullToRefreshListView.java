/*
 * Pull-to-refresh container around a ListView. It checks top and bottom with the base class's
 * AbsListView helpers.
 */
package cn.welravia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * 可下拉刷新、上拉加载更多的列表
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

	public PullToRefreshListView(Context context) {
		super(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		ListView lv = new ListView(context, attrs);
		// The list gets the id android.R.id.list and receives the container's own AttributeSet, so
		// XML attributes apply to it as well.
		lv.setId(android.R.id.list);
		return lv;
	}

	/** 列表的滚动监听 */
	public void setOnScrollListener(AbsListView.OnScrollListener listener) {
		// Passes the listener straight to the inner list, which this container's pull checks do
		// not depend on.
		mRefreshableView.setOnScrollListener(listener);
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
