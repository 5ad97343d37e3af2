/*
 * Vertical container holding a header tip, the content view built by the subclass, and a footer
 * tip; both tips start at zero height. Touches are intercepted once the content is at its top or
 * bottom and the finger moves past the touch slop in that direction. The tip then grows by half
 * the drag distance and switches to the release label at 50dp. On release it either enters the
 * refreshing state and calls the listener, or collapses. While refreshing, every touch goes to the
 * content until onRefreshComplete resets the state.
 */
package cn.welravia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 可下拉刷新、上拉加载更多的容器：头部提示、可刷新的内容视图、底部提示。
 * 内容视图到顶后下拉或到底后上拉，超过提示高度松手即回调 {@link OnRefreshListener#onRefresh()}，
 * 由调用方在完成后调用 {@link #onRefreshComplete()}。
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	/** 下拉刷新的回调 */
	public interface OnRefreshListener {
		void onRefresh();
	}

	/** 下拉刷新、上拉加载，及两者皆可（{@link #setCurrentMode(int)}） */
	static final int MODE_PULL_DOWN_TO_REFRESH = 0x1;
	/**
	 * These are bit flags: MODE_BOTH is the OR of the two directions, and mMode is tested with &.
	 */
	static final int MODE_PULL_UP_TO_REFRESH = 0x2;
	static final int MODE_BOTH = 0x3;

	/**
	 * Stages of one pull: reset, dragging below the threshold, dragging past it, then refreshing
	 * until onRefreshComplete.
	 */
	private static final int STATE_RESET = 0;
	private static final int STATE_PULL_TO_REFRESH = 1;
	private static final int STATE_RELEASE_TO_REFRESH = 2;
	private static final int STATE_REFRESHING = 3;

	/**
	 * The drag distance is divided by this value, so the tip grows at half the finger's speed.
	 */
	private static final float FRICTION = 2.0f;

	protected T mRefreshableView;
	private TextView mHeader;
	private TextView mFooter;
	/**
	 * Pull distance in pixels at which a release triggers a refresh; it is also the tip height
	 * while refreshing (50dp).
	 */
	private int mTipHeight;
	private int mTouchSlop;

	private String mPullLabel = "下拉刷新";
	private String mReleaseLabel = "松开刷新";
	private String mRefreshingLabel = "正在刷新...";
	private String mFootPullLabel = "上拉加载更多";
	private String mFootReleaseLabel = "松开加载更多";
	private String mFootRefreshingLabel = "正在加载...";

	private boolean mPullToRefreshEnabled = true;
	private int mState = STATE_RESET;
	/**
	 * mMode holds the allowed directions; mCurrentMode is the direction of the current or last
	 * pull and picks the header or the footer.
	 */
	private int mMode = MODE_BOTH;
	private int mCurrentMode = MODE_PULL_DOWN_TO_REFRESH;
	private boolean mIsBeingDragged = false;
	private float mInitialY;
	private OnRefreshListener mOnRefreshListener;

	public PullToRefreshBase(Context context) {
		this(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mTipHeight = (int) (50 * context.getResources().getDisplayMetrics().density);

		mHeader = createTip(context);
		// Both tips are shown only by changing their layout height; with weight 1, the content
		// takes the remaining space.
		addView(mHeader, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
		mRefreshableView = createRefreshableView(context, attrs);
		addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f));
		mFooter = createTip(context);
		addView(mFooter, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
	}

	private TextView createTip(Context context) {
		TextView tip = new TextView(context);
		tip.setGravity(Gravity.CENTER);
		tip.setTextColor(0xff666666);
		return tip;
	}

	/** 创建可刷新的内容视图 */
	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/** 内容视图已在顶部，可下拉 */
	protected abstract boolean isReadyForPullDown();

	/** 内容视图已在底部，可上拉 */
	protected abstract boolean isReadyForPullUp();

	/** 列表是否已滚到顶部/底部 */
	protected static boolean isFirstItemVisible(AbsListView view) {
		Adapter adapter = view.getAdapter();
		// With no adapter, no items or no laid-out children, the list counts as at the edge, so
		// pulling also works on an empty list.
		if (adapter == null || adapter.isEmpty() || view.getChildCount() == 0) {
			return true;
		}
		if (view.getFirstVisiblePosition() > 0) {
			return false;
		}
		View first = view.getChildAt(0);
		// At position 0, the list is at the top only if the first row is not scrolled up under the
		// top padding.
		return first.getTop() >= view.getPaddingTop();
	}

	protected static boolean isLastItemVisible(AbsListView view) {
		Adapter adapter = view.getAdapter();
		if (adapter == null || adapter.isEmpty() || view.getChildCount() == 0) {
			return true;
		}
		int count = view.getCount();
		if (view.getLastVisiblePosition() < count - 1) {
			return false;
		}
		View last = view.getChildAt(view.getChildCount() - 1);
		// The last row must end inside the visible area, above the bottom padding.
		return last.getBottom() <= view.getHeight() - view.getPaddingBottom();
	}

	public final T getRefreshableView() {
		return mRefreshableView;
	}

	public final void setOnRefreshListener(OnRefreshListener listener) {
		mOnRefreshListener = listener;
	}

	public final void setPullToRefreshEnabled(boolean enable) {
		mPullToRefreshEnabled = enable;
	}

	/** 允许的拉动方向：1 下拉，2 上拉，3 两者 */
	public final void setCurrentMode(int mode) {
		mMode = mode;
	}

	public final boolean isRefreshing() {
		return mState == STATE_REFRESHING;
	}

	/** 由程序显示刷新中（不回调监听器）：允许下拉时显示在顶部，否则在底部 */
	public final void setRefreshing() {
		// With MODE_BOTH or pull-down mode, the header is used; only an up-only mode uses the
		// footer.
		mCurrentMode = (mMode & MODE_PULL_DOWN_TO_REFRESH) != 0 ? MODE_PULL_DOWN_TO_REFRESH : MODE_PULL_UP_TO_REFRESH;
		setRefreshingInternal();
	}

	/** 本次刷新是否由顶部下拉触发（否则为底部上拉） */
	public final boolean hasPullFromTop() {
		return mCurrentMode == MODE_PULL_DOWN_TO_REFRESH;
	}

	public void setPullLabel(String pullLabel) {
		mPullLabel = pullLabel;
	}

	public void setReleaseLabel(String releaseLabel) {
		mReleaseLabel = releaseLabel;
	}

	public void setRefreshingLabel(String refreshingLabel) {
		mRefreshingLabel = refreshingLabel;
	}

	public void setFootPullLabel(String pullLabel) {
		mFootPullLabel = pullLabel;
	}

	public void setFootReleaseLabel(String releaseLabel) {
		mFootReleaseLabel = releaseLabel;
	}

	public void setFootRefreshingLabel(String refreshingLabel) {
		mFootRefreshingLabel = refreshingLabel;
	}

	/** 刷新结束，收起提示 */
	public final void onRefreshComplete() {
		// Collapses both tips whichever one was shown, and lets touches be handled again.
		mState = STATE_RESET;
		mIsBeingDragged = false;
		setTipHeight(mHeader, 0);
		setTipHeight(mFooter, 0);
	}

	@Override
	public final boolean onInterceptTouchEvent(MotionEvent event) {
		// While disabled or refreshing, every touch goes to the content view.
		if (!mPullToRefreshEnabled || mState == STATE_REFRESHING) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mInitialY = event.getY();
			mIsBeingDragged = false;
			break;
		case MotionEvent.ACTION_MOVE:
			float dy = event.getY() - mInitialY;
			// A positive dy is a downward drag, and it must exceed the slop so that taps still
			// reach the content. For example, with a 16px slop, moving 20px down on a list at the
			// top starts a pull-down.
			if (dy > mTouchSlop && (mMode & MODE_PULL_DOWN_TO_REFRESH) != 0 && isReadyForPullDown()) {
				mCurrentMode = MODE_PULL_DOWN_TO_REFRESH;
				mIsBeingDragged = true;
			} else if (dy < -mTouchSlop && (mMode & MODE_PULL_UP_TO_REFRESH) != 0 && isReadyForPullUp()) {
				mCurrentMode = MODE_PULL_UP_TO_REFRESH;
				mIsBeingDragged = true;
			}
			break;
		default:
			// Any other action ends the drag decision.
			mIsBeingDragged = false;
			break;
		}
		return mIsBeingDragged;
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		if (!mPullToRefreshEnabled || mState == STATE_REFRESHING) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mInitialY = event.getY();
			// The gesture is claimed only if a pull could start, so that the later moves are
			// delivered here.
			return isReadyForPullDown() || isReadyForPullUp();
		case MotionEvent.ACTION_MOVE:
			if (mIsBeingDragged) {
				// The distance is measured from the down point, not from the previous move.
				pullEvent(event.getY() - mInitialY);
				return true;
			}
			return false;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (mIsBeingDragged) {
				mIsBeingDragged = false;
				// Only a pull that reached the threshold refreshes; a shorter pull collapses the
				// tip.
				if (mState == STATE_RELEASE_TO_REFRESH) {
					setRefreshingInternal();
					if (mOnRefreshListener != null) {
						mOnRefreshListener.onRefresh();
					}
				} else {
					onRefreshComplete();
				}
				return true;
			}
			return false;
		default:
			return false;
		}
	}

	private void pullEvent(float dy) {
		boolean fromTop = mCurrentMode == MODE_PULL_DOWN_TO_REFRESH;
		// Pulling back past the start gives a negative value, which is clamped to 0. For example,
		// a 130px pull-down gives 65px, which passes a 50px threshold at density 1.0.
		int distance = (int) Math.max(0, (fromTop ? dy : -dy) / FRICTION);
		TextView tip = fromTop ? mHeader : mFooter;
		setTipHeight(tip, distance);
		if (distance >= mTipHeight) {
			mState = STATE_RELEASE_TO_REFRESH;
			tip.setText(fromTop ? mReleaseLabel : mFootReleaseLabel);
		} else {
			mState = STATE_PULL_TO_REFRESH;
			tip.setText(fromTop ? mPullLabel : mFootPullLabel);
		}
	}

	private void setRefreshingInternal() {
		mState = STATE_REFRESHING;
		boolean fromTop = mCurrentMode == MODE_PULL_DOWN_TO_REFRESH;
		TextView tip = fromTop ? mHeader : mFooter;
		tip.setText(fromTop ? mRefreshingLabel : mFootRefreshingLabel);
		// While refreshing, the tip stays open at exactly the threshold height.
		setTipHeight(tip, mTipHeight);
	}

	private static void setTipHeight(View tip, int height) {
		LayoutParams lp = (LayoutParams) tip.getLayoutParams();
		// When the height is unchanged, setLayoutParams is skipped, and with it a layout pass.
		if (lp.height != height) {
			lp.height = height;
			tip.setLayoutParams(lp);
		}
	}
}
