/*
 * Listens to its own scrolling and fires the load-more callback once per load; the loading flag
 * blocks further callbacks until the caller reports completion.
 */
package cn.welravia.external.trafficbroadcast.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * 可加载更多的列表：滚到底部时(自动加载打开且可加载)回调 onLoadMore，加载完成后调用
 * onLoadMoreComplete 才会再次触发。下拉刷新由 setCanRefresh 控制。
 */
public class PullToRefreshListView extends ListView implements AbsListView.OnScrollListener {

	private boolean canRefresh = true;
	private boolean canLoadMore;
	private boolean autoLoadMore;
	/**
	 * Set when a load starts; only onLoadMoreComplete clears it.
	 */
	private boolean loading;
	private OnLoadMoreListener loadListener;

	public PullToRefreshListView(Context context) {
		this(context, null);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnScrollListener(this);
	}

	public void setCanRefresh(boolean canRefresh) {
		this.canRefresh = canRefresh;
	}

	public void setCanLoadMore(boolean canLoadMore) {
		this.canLoadMore = canLoadMore;
	}

	public void setAutoLoadMore(boolean autoLoadMore) {
		this.autoLoadMore = autoLoadMore;
	}

	public void setOnLoadListener(OnLoadMoreListener listener) {
		this.loadListener = listener;
	}

	public void onLoadMoreComplete() {
		loading = false;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Fires when the last item is visible, e.g. 20 items, first visible 15, 5 visible: 15+5 >=
		// 20; an empty list never fires.
		if (autoLoadMore && canLoadMore && !loading && loadListener != null && totalItemCount > 0
				&& firstVisibleItem + visibleItemCount >= totalItemCount) {
			// The flag is set before the callback, so scroll events raised during the callback
			// cannot start a second load.
			loading = true;
			loadListener.onLoadMore();
		}
	}

	public interface OnLoadMoreListener {
		void onLoadMore();
	}
}
